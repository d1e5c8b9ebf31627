/*
 * Copies the icon, title, text, count and large icon from an AppNotification into a
 * Notification.Builder and attaches the tap intent. It then produces the notification with the
 * deprecated getNotification call, which is why the warning is suppressed.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

final class NewerNotificationBuilder {

    private NewerNotificationBuilder() {
    }

    @SuppressWarnings("deprecation")
    static Notification build(Context context, AppNotification source, PendingIntent pending) {
        return new Notification.Builder(context)
                .setSmallIcon(source.getSmallIcon())
                .setContentTitle(source.getTitle())
                .setContentText(source.getContentText())
                .setNumber(source.getNumber())
                .setLargeIcon(source.getLargeIcon())
                .setContentIntent(pending)
                .getNotification();
    }
}
