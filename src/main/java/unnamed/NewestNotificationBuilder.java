/*
 * Builds a notification from an AppNotification with the icon, title, text, subtext, count, large
 * icon and tap intent. When text lines are present, it renders them as an inbox-style list.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

final class NewestNotificationBuilder {

    private NewestNotificationBuilder() {
    }

    @SuppressWarnings("deprecation")
    static Notification build(Context context, AppNotification source, PendingIntent pending) {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(source.getSmallIcon())
                .setContentTitle(source.getTitle())
                .setContentText(source.getContentText())
                .setSubText(source.getSubtitle())
                .setNumber(source.getNumber())
                .setLargeIcon(source.getLargeIcon())
                .setContentIntent(pending);
        String[] lines = source.getTextLines();
        // Null lines give a plain notification. An empty array still takes the inbox path, with no
        // lines added.
        if (lines == null) {
            return builder.build();
        }
        // InboxStyle(builder) binds the style to the builder, so style.build() returns the
        // complete notification, not only the style.
        Notification.InboxStyle style = new Notification.InboxStyle(builder);
        for (String line : lines) {
            style.addLine(line);
        }
        return style.build();
    }
}
