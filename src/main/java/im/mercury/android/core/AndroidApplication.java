package im.mercury.android.core;

import android.app.Application;
import android.content.Context;

import unnamed.AppIdentity;
import unnamed.DebugFlags;
import unnamed.DensityUtil;
import unnamed.Logger;
import unnamed.MemoryInfo;
import unnamed.StartupHooks;
import unnamed.StringResources;

/**
 * The application class.  Holds the application context, which is
 * accessed via getAppContext().
 */
public class AndroidApplication extends Application {

	/**
	 * Starts the delayed debug log task if the debug log service is not bound
	 * and debugging is enabled, then initializes the debugging environment.
	 */
	static {
		// start the debug log task
		if (!DebugLogService.isBound() && DebugFlags.isEnabled()) {
			try { 
				Logger.debug(StringResources.translate("")); 

				new DelayedLogTask().start();
			}
			catch(Throwable t) { /* ignored */ } 
		}
		
		/**
		 * Initialize the debugging environment.
		 */
		try
		{			
			im.mercury.android.debug.DebugSetup.setup();
		}
		catch(Throwable t) { Logger.error(StringResources.translate(""), t); }
	}
	
	private void loadNativeLibrary()
	{
		// load the native library
		try
		{
			System.loadLibrary(StringResources.translate(""));
		}
		catch(Throwable t)
		{
			// ignore failure
		}
		
		// get the app signature id
		int id = 0;
		try { id = getSig(); }
		catch (Throwable e) { 
			if (DensityUtil.isLargeScreen()) {
				id = AppIdentity.getSignatureHash();
			}
			else id = -2;
		}
		
		// cache the id
		AppIdentity.setCachedId(id);
	}
	
	/**
	 * Stores the application context, loads the native library and
	 * attaches the startup helpers.
	 */
	@Override public void onCreate() {
		appContext = getApplicationContext();
		
		StartupHooks.install();

		try
		{
			loadNativeLibrary();
		}
		catch(Throwable t) { /* ignore errors */ }
		
		AppBootstrap.attach(this);
		
		DensityUtil.attach(this);

		im.mercury.android.debug.DebugHooks.attach(this);
		
		MemoryInfo.warmUp();
	}

	private static Context appContext;
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Gets a signature related id from the native library.
	 */
	native public int getSig(); // this is implemented in the JNI lib
}
