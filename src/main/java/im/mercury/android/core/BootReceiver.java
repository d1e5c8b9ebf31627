package im.mercury.android.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import unnamed.DurationFormat;
import unnamed.ErrorReporter;
import unnamed.Logger;
import unnamed.SafeMode;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.ThreadUtil;

/**
 *  Receives a broadcast notification indicating the device
 *  finished starting up.
 */
public class BootReceiver extends BroadcastReceiver{
	
	private static boolean storageReady = false;
	public static boolean getStorageReady()
	{
		return storageReady;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		//
		// if the app is in safe mode bail immediately
		// with no error
		//
		if (SafeMode.isSafe())
		{
			Logger.info(StringResources.translate(""));
			return;
		}
		else
		{
			Logger.info(StringResources.translate(""));
		}
		
		try
		{			
			// check if user has disabled this option
			Logger.info(StringResources.translate(""));	
			SharedPreferences prefs = 
						StoreRegistry.bootStore.getPreferences();
						
			boolean enabled = 
				prefs.getBoolean(StringResources.translate(""), false);
			
			if (!enabled)
			{
				Logger.info(StringResources.translate(""));			
				return;
			}
			else
			{
				Logger.info(StringResources.translate(""));			
			}		
			
			// wait up to two seconds for the external storage state to change
			Logger.info(StringResources.translate(""));			
			
			long count = 0;
			while (StringUtils.isEqual(Environment.getExternalStorageState(), 
					StringResources.translate("")))
			{
				if (count >= 2000) {
					Logger.warn(StringResources.translate("") + DurationFormat.formatShort(2000L));
					return;
				}
				
				ThreadUtil.sleep(100L);
				count += 100;
			}
			
			Logger.info(StringResources.translate(""));
		}
		catch(Throwable t) { Logger.error(StringResources.translate(""), t); return; }
		
		try
		{
			Logger.info(StringResources.translate(""));
			storageReady = true;
			
			SafeMode.markReady();
		}
		catch(Throwable t)
		{
			ErrorReporter.report(StringResources.translate(""), t);
		}
	}
}
