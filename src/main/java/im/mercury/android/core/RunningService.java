package im.mercury.android.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import im.mercury.android.msn.account.ActiveAccounts;

import unnamed.AppLogger;
import unnamed.IntentFormatter;
import unnamed.ServiceNotification;
import unnamed.StringResources;

/**
 * Sticky background service that shows a status notification while
 * accounts are active.
 */
public class RunningService extends Service {
	// the status notification used by the service
	// held as a static because the service goes away 
	// and returns
	private static ServiceNotification notification;
	
	/**
	 * Forces the notification back onscreen without changing the text.
	 */
	public static void refreshNotification() {
		log(StringResources.translate(""));

		if (ActiveAccounts.getActiveCount() > 0 && notification != null)
		{						
			// dismiss and show it again
			notification.dismiss(StringResources.translate(""));
			
			notification.setMessage("");
			
			notification.show();
		}		
	}
	
	/**
	 * Causes the notification to be updated with the specified string.
	 */
	public static void updateNotification(String details)
	{
		log(StringResources.translate("") + 
			(details == null ? StringResources.translate("") : details));
		
		if (notification != null)
		{
			//
			// if there are no active accounts clear the notification message
			// and hide this service from the user
			//
			if (ActiveAccounts.getActiveCount() > 0) { 
				notification.setDetails(details, ActiveAccounts.getOnlineCount(), 
					ActiveAccounts.getSigningInCount()); 
				
				notification.show(); 
			}
			else
			{
				notification.dismiss(StringResources.translate(""));				
			}
		}
	}	
	
	/**
	 * Causes the service to be hidden or shown depending on the state of
	 * the active accounts
	 */
	public static void refreshStatus()
	{
		if (notification != null)
		{
			//
			// if there are no active accounts clear the notification message
			// and hide this service from the user
			//
			if (ActiveAccounts.getActiveCount() > 0) 
			{ 
				notification.show(); 
			}
			else
			{
				notification.dismiss(StringResources.translate(""));				
			}
		}
	}
	
	private static void log(String message)
	{
		AppLogger.logger.log(StringResources.translate("") + message);		
	}
		
	/**
	 * Starts this local service and binds to it using the application context.
	 */
	public static void start() {
		//
		// use the application context as it lives beyond the activity
		//
		Context appContext = AndroidApplication.getAppContext();
		
        // make sure the service is started and stays started
		Intent intent = new Intent(appContext, RunningService.class);
        appContext.startService(intent);       
        
        ServiceConnector connector = new ServiceConnector();
        appContext.bindService(new Intent(appContext, RunningService.class), 
			connector, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Stops the background service.
	 */
	public static void stop () {
		Context appContext = AndroidApplication.getAppContext();
		
		Intent intent = new Intent(appContext, RunningService.class);
        appContext.stopService(intent); 
	}
		
	//
	// Privates
	//
	
    private final IBinder binder = new ServiceBinder();
    
	@Override public IBinder onBind(Intent intent) { 
		log(StringResources.translate("") + IntentFormatter.describe(intent));
		 
		return binder; 
	}

    @Override public void onCreate() { 
    	super.onCreate();
 
    	log(StringResources.translate(""));
    	
		notification = new ServiceNotification(this);
    }
    
    @Override public void onDestroy() {
    	super.onDestroy();
    	
    	log(StringResources.translate(""));
    	
    	notification.dismiss(StringResources.translate(""));
    }

    @Override public void onLowMemory() {
    	super.onLowMemory();
    	
    	log(StringResources.translate(""));
    }

	@Override public void onStart(Intent intent, int startId) {
		log(StringResources.translate("") + IntentFormatter.describe(intent) + StringResources.translate("") + startId);
	}
	
	
	/**
	 * Called each time startService is used on this service.
	 */
	@Override public int onStartCommand(Intent intent, int flags, int startId)
	{
		log(StringResources.translate("") + IntentFormatter.describe(intent) + StringResources.translate("") + flags + StringResources.translate("") + startId);
	
		//
		// We want this service to continue running until it is explicitly
		// stopped, so return sticky.
		//
		return START_STICKY;
	}
}
