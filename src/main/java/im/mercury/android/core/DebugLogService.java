package im.mercury.android.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

import unnamed.Logger;
import unnamed.StringResources;

/**
 *	Bound service that hands out a log binder writing to the file
 *	named in the bind intent.
 */
public class DebugLogService extends Service{
	
	// the binder passed to clients when they bind to us
	static LogBinder binder;
	
	static boolean logEnabled = false;

	static void log(String text)
	{
		Logger.info(StringResources.translate("") + text);
	}
		
	private static boolean bound = false;
	public static boolean isBound() { return bound; }	
	
	/**
	 * Returns a handle to an object that can be used to send logging requests 
	 * from the other process.
	 */
	@Override public IBinder onBind(Intent intent) {
		log(StringResources.translate(""));
		
		bound = true;
		if (binder == null)
		{
			// location of the main log file
			File dumpFile = new File(intent.getStringExtra(StringResources.translate("")));
		
			// bind to the specified file
			binder = new LogBinder(this, dumpFile);
		}

		return binder;
	}
	@Override public void onDestroy() {
		super.onDestroy();
		
		log(StringResources.translate(""));
		
		// the binder is not needed any more
		binder = null;
	}
	
	boolean debugMode;
	int retryCount;
	String logFileName;
}
