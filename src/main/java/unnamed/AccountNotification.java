/*
 * Base for notifications tied to one account and contact, with a static registry of the ones
 * currently posted so they can be dismissed from outside. postNotification records each instance
 * under its id before posting, and cancelNotification removes it before cancelling, so the
 * registry follows what is on screen. notifyAccount and notifyContact copy the registry under its
 * lock, then dismiss each entry whose account, or account and contact, match. Shown notifications
 * auto-cancel on tap and use the contact's icon.
 */
package unnamed;

import android.app.Notification;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public abstract class AccountNotification extends AppNotification {

   /**
    * Maps a notification id (boxed Integer) to the instance posted under it; a repeated id
    * replaces the earlier entry. Every access synchronizes on the map itself.
    */
   private static Map instances = new HashMap();
   protected Host account;
   protected ResourceNode contact;

   public AccountNotification(Host account, ResourceNode contact) {
      this.account = account;
      this.contact = contact;
   }

   public static void notifyAccount(Host host, String message) {
      try {
         // Copying the values under the lock lets dismissals run without holding it, so the map
         // may change during the loop.
         AccountNotification[] notifications;
         synchronized (instances) {
            notifications = (AccountNotification[]) instances.values().toArray(new AccountNotification[0]);
         }

         for (AccountNotification current : notifications) {
            // A null entry aborts the loop; the catch below reports it and later entries are not
            // dismissed.
            if (current == null) {
               throw new NullPointerException(StringResources.translate(""));
            }

            if (host.equals(current.account)) {
               current.dismiss(StringResources.translate("") + host.getName() + ", " + message + ")");
            }
         }
      } catch (Exception e) {
         ErrorReporter.report(StringResources.translate(""), e);
      }

   }

   public static void notifyContact(Host host, ResourceNode contact, String privacy) {
      try {
         AccountNotification[] notifications;
         synchronized (instances) {
            notifications = (AccountNotification[]) instances.values().toArray(new AccountNotification[0]);
         }

         for (AccountNotification current : notifications) {
            if (current == null) {
               throw new NullPointerException(StringResources.translate(""));
            }

            if (host.equals(current.account) && contact.equals(current.contact)) {
               current.dismiss(StringResources.translate("") + host.getName() + ", " + contact.getDisplayName() + "," + privacy + ")");
            }
         }
      } catch (Exception e) {
         ErrorReporter.report(StringResources.translate(""), e);
      }

   }

   /**
    * Returns null when the contact has no icon path; otherwise the icon is loaded and scaled for
    * the large-icon slot.
    */
   @Override
   public final Bitmap getLargeIcon() {
      String iconPath = this.contact.getIconPath();
      return iconPath != null ? BitmapLoader.loadScaledFromPath(iconPath, ScaleType.LARGE_ICON) : null;
   }

   @Override
   protected void customize(Notification notification) {
      // Auto-cancel is added on top of whatever the base class set, so tapping the notification
      // removes it.
      super.customize(notification);
      notification.flags |= Notification.FLAG_AUTO_CANCEL;
   }

   @Override
   protected final void postNotification(int id, Notification notification) {
      synchronized (instances) {
         instances.put(id, this);
      }

      super.postNotification(id, notification);
   }

   @Override
   protected final void cancelNotification(int id, String tag) {
      synchronized (instances) {
         instances.remove(Integer.valueOf(id));
      }

      super.cancelNotification(id, tag);
   }
}
