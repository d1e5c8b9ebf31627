package im.mercury.android.core;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdEventType;
import unnamed.AnalyticsTracker;
import unnamed.Logger;
import unnamed.Result;
import unnamed.StringResources;
import unnamed.UrlCodec;

// static usage counters persisted to shared preferences
public final class UsageCounter {

	//
	// the number of additional increments we will allow
	// before writing the values out to a shared preferences
	// file
	//
	private static final int writeDelayCount = 10;

	//
	// count per event key
	//
	private static final Map counts;
	
	//
	// the number of times we have incremented the counter
	// without writing.  when this value reaches write delay
	// count we will write and reset back to zero.
	//
	private static int pendingWrites = 0;
	private static int total = 0;

	// registers the event forwarder
	static {
		AnalyticsTracker.setCallback(new EventForwarder());
		
		counts = new HashMap();
	}
	
	/**
	 * Clears all counts and saves the empty set
	 */
	public static void clear() {
		synchronized (counts)
		{
			counts.clear();	
			save();
		}
	}
	
	static void increment(AdEventType eventType, Result resultType)
	{
		synchronized(counts)
		{
			String key = eventType.getName() + "." + resultType.getName();
			
			// initialize
			if (!counts.containsKey(key))
				counts.put(key, 1);
			else 
				counts.put(key, ((Integer) counts.get(key)).intValue() + 1);

			Logger.trace(StringResources.translate("") + key + ": " + counts.get(key));
			
			// write out the count every so often.
			// this helps to ensure we don't lose too many 
			// in case the app crashes
			if (++pendingWrites >= writeDelayCount)
			{
				save();	
				pendingWrites = 0;
			}
			
			// keep tabs on the total number across all
			// counts
			total++;
		}
	}
	
	public static void load()
	{
		synchronized(counts)
		{
			try
			{
				SharedPreferences preferences = StoreRegistry.usageStore.getPreferences();
				String[] keys = preferences.getAll().keySet().toArray(new String[0]);

				for (String key : keys)
				{
					int current = preferences.getInt(key, 0);
					counts.put(key, current);
					total += current;
				}
			}
			catch(Throwable t) { Logger.error(StringResources.translate(""), t);	}			
		}
	}
	
	//
	// returns the current counts as space separated
	// (encoded key)=(count) pairs
	//
	public static String dump()
	{
		synchronized (counts)
		{
			try
			{				
				StringBuffer buffer = new StringBuffer();

				String[] keys = (String[]) UsageCounter.counts.keySet().toArray(new String[0]);
				
				for (String key : keys)
				{
					if (buffer.length() > 0)
						buffer.append(" ");
					
					buffer.append(UrlCodec.escape(key) + "=" + counts.get(key));
				}				
	
				return buffer.toString();			
			}
			catch(Throwable t) { return StringResources.translate("") + t; }
		}
	}
	
	//
	// writes the current event map to flash
	//
	public static void save() {
		synchronized (counts)
		{
			try
			{
				SharedPreferences.Editor editor = StoreRegistry.usageStore.getPreferences().edit();
				editor.clear();
				String[] keys = (String[]) counts.keySet().toArray(new String[0]);
				
				for (String key : keys)
				{
					editor.putInt(key, (Integer) counts.get(key));
				}
				
				editor.commit();
			}
			catch(Throwable t) { Logger.error(StringResources.translate(""), t); }
		}
	}
}
