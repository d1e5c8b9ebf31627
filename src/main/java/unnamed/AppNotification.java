package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;

import im.mercury.android.core.ScreenActivity;

// Represents a classic notification
public abstract class AppNotification {
  private static NotificationManager notificationManager = (NotificationManager) ScreenActivity.getAppContext()
      .getSystemService(StringResources.translate(""));
  protected boolean alertOnShow;
  private static SparseArray activeNotifications = new SparseArray();
  protected Intent intent;
  private int id = -1;
  
  // Computes an ID for a notification from its key and the intent extras
  private static int computeNotificationId(AppNotification notification, Intent intent) {
    if (intent == null) {
      return -1;
    } else {
      StringBuffer buffer = new StringBuffer();
      buffer.append(StringResources.translate("") + notification.getKey() + "\n");
      Bundle extras = intent.getExtras();
      
      if (extras != null) {
        for (String key : extras.keySet()) {
          if (!key.equalsIgnoreCase(StringResources.translate(""))) {
            buffer.append(key + "=" + extras.get(key) + "\n");
          }
        }
      }
      
      return Math.abs(buffer.toString().hashCode());
    }
  }
  
  // Clears all notifications
  public static void cancelAll() {
    try {
      notificationManager.cancelAll();
    } catch (Throwable t) {
      
    }
  }
  
  // Gets the ticker text shown when the notification arrives
  protected abstract String getTicker();
  
  // Gets the icon shown in the status bar
  public abstract int getSmallIcon();
  
  // Gets the key of this notification type
  protected abstract String getKey();
  
  // Creates an intent by which the application is launched when the user opens the notification
  protected abstract Intent createIntent();
  
  // Gets the title of this notification
  public abstract String getTitle();
  
  // Gets the body text of this notification
  public abstract String getContentText();
  
  // Customizes the Android notification object
  protected void customize(Notification notification) {
    
  }
  
  // Gets a large icon, if any
  public Bitmap getLargeIcon() {
    return null;
  }
  
  // Cancels this notification
  public final void dismiss(String reason) {
    synchronized (this) {
      cancelNotification(id, reason);
    }
  }
  
  // Gets an optional extra line of text
  public String getSubtitle() {
    return null;
  }
  
  // Gets optional lines of text
  public String[] getTextLines() {
    return null;
  }
  
  // Gets the number of items if necessary
  public int getNumber() {
    return 0;
  }
  
  // Logs a message with this notification
  protected final void logDebug(String message) {
    AppLogger.notificationLog.debug(this + " : " + message);
  }
  
  public final int getId() {
    return id;
  }
  
  // Shows the notification and remembers it by its ID
  protected void postNotification(int id, Notification notification) {
    IntentFormatter.trace(intent, StringResources.translate("") + id);
    logDebug(StringResources.translate(""));
    notificationManager.notify(id, notification);
    activeNotifications.put(id, notification);
  }
  
  // Cancels the notification
  protected void cancelNotification(int id, String reason) {
    IntentFormatter.trace(intent, StringResources.translate("") + id);
    logDebug(StringResources.translate("") + reason);
    
    if (id != -1) {
      notificationManager.cancel(id);
      activeNotifications.remove(id);
    }
  }
  
  // Posts a notification
  public final void show() {
    synchronized (this) {
      Context context = ScreenActivity.getAppContext();
    
      try {
        intent = createIntent();
        id = computeNotificationId(this, intent);
        
        if (intent.getAction() == null) {
          intent.setAction(StringResources.translate("") + id);
        }
        
        intent.putExtra(StringResources.translate(""), String.valueOf(id));
        PendingIntent pending = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification;
        
        if (ApiLevel.isNewest()) {
          notification = NewestNotificationBuilder.build(context, this, pending);
        } else if (ApiLevel.isNewer()) {
          notification = NewerNotificationBuilder.build(context, this, pending);
        } else {
          notification = (Notification) activeNotifications.get(id);
          
          if (notification == null) {
            notification = new Notification();
          }
          
          notification.number = getNumber();
          notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(getTitle()).setContentText(getContentText()).setContentIntent(pending).build();
        }
        
        notification.icon = getSmallIcon();
        notification.tickerText = getTicker();
        notification.when = System.currentTimeMillis();
        customize(notification);
        
        if (notification.contentView == null) {
          ErrorReporter.warn(StringResources.translate(""), 
              StringResources.translate("") + notification + StringResources.translate("") + IntentFormatter.describe(intent));
        }
        
        postNotification(id, notification);
        
        if (alertOnShow) {
          WakeLockManager.acquireWakeLock();
        }
      } catch (Exception e) {
        ErrorReporter.reportFailure(StringResources.translate(""),
            e, StringResources.translate("") + IntentFormatter.describe(intent));
      }
    }
  }
  
  @Override
  public String toString() {
    return StringResources.translate("") + id + StringResources.translate("") + 
        getClass().getName() + StringResources.translate("") + IntentFormatter.describe(intent) + "]";
  }
}
