package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Builds the Android notification of an AppNotification on Android 3.0 to
 * 4.0, whose builder knows no sub text or lines.
 */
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
