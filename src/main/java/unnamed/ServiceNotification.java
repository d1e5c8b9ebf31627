/*
 * Builds the ongoing notification shown while a RunningService runs, with ticker, count text,
 * icons and an intent that opens AccountsActivity. A static block looks up three Service methods
 * by reflection, each left null if absent, and postNotification and cancelNotification choose a
 * path by which were found. Posting invokes startForegroundMethod with id and notification when
 * present; otherwise it invokes stopForegroundMethod with true and posts through the superclass;
 * otherwise it warns and posts. Cancelling invokes setForegroundMethod with true, or cancels and
 * invokes stopForegroundMethod with false, or warns and cancels. setDetails supplies the message
 * and counts read by getTicker and getContentText.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.core.RunningService;
import im.mercury.android.msn.account.AccountsActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The android-specific service notification.
 */
public final class ServiceNotification extends AppNotification {

    public ServiceNotification(RunningService service) {
        super();
        this.service = service;
    }

    private RunningService service;

    private static Method startForegroundMethod;

    private static Method setForegroundMethod;

    private static Method stopForegroundMethod;

    static {
        // Both lookups share one try, so if either method is missing both fields are set to null.
        try {
            startForegroundMethod = Service.class.getMethod(
                    UiResources.translate(""), new Class[] { Integer.TYPE,
                            Notification.class });
            setForegroundMethod = Service.class.getMethod(UiResources
                    .translate(""), new Class[] { Boolean.TYPE });
        } catch (NoSuchMethodException e) {
            startForegroundMethod = null;
            setForegroundMethod = null;
        }
        try {
            // This lookup is independent, so stopForegroundMethod can be present while the other
            // two are null.
            stopForegroundMethod = Service.class.getMethod(UiResources
                    .translate(""), new Class[] { Boolean.TYPE });
        } catch (NoSuchMethodException e) {
            stopForegroundMethod = null;
        }
    }

    private String message;

    private int count;

    private int pendingCount;

    public final void setDetails(String message, int count, int pendingCount) {
        this.message = message;
        this.count = count;
        this.pendingCount = pendingCount;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected final String getTicker() {
        return message;
    }

    @Override
    public final String getTitle() {
        return UiResources.translate("");
    }

    @Override
    public final String getContentText() {
        // The pending part appears only when pendingCount is positive; e.g. pending 3 and count 5
        // give the formatted pending text, ", ", then the formatted count.
        String text = pendingCount > 0 ? Formatter.format(UiResources
                .translate(""), pendingCount)
                + ", "
                : "";
        text += Formatter.format(UiResources.translate(""), count);
        return text;
    }

    @Override
    protected final void customize(Notification notification) {
        // The pending icon needs both the setting and a positive pending count; the status check
        // runs after it and replaces the icon when the account is active.
        if (GlobalSettings.showPendingIcon.get()) {
            if (pendingCount > 0) {
                notification.icon = GlobalSettings.useAltIcons.get() ? R.drawable.notify_pending_alt
                        : R.drawable.notify_pending;
            }
        }
        if (GlobalSettings.showStatusIcon.get() && im.mercury.android.msn.account.AccountStatus.isActive()) {
            notification.icon = R.drawable.notify_status;
        }
        // Keep the notification while the service runs.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // The notification cannot be cleared by the user.
        notification.flags |= Notification.FLAG_NO_CLEAR;
    }

    @Override
    protected final Intent createIntent() {
        Intent intent = new Intent(ScreenActivity.getContext(),
                AccountsActivity.class);
        intent.setAction(UiResources
                .translate(""));
        intent.addCategory(UiResources.translate(""));
        return intent;
    }

    @Override
    public final int getSmallIcon() {
        return GlobalSettings.useAltIcons.get() ? R.drawable.notify_pending_alt
                : R.drawable.notify_service;
    }

    @Override
    protected final String getKey() {
        return UiResources.translate("");
    }

    @Override
    protected final void postNotification(int id, Notification notification) {
        // A missing content view is reported with the notification and a description of the
        // intent, but posting still goes on.
        if (notification.contentView == null) {
            ErrorReporter
                    .report(
                            UiResources
                                    .translate(""),
                            UiResources
                                    .translate("")
                                    + notification
                                    + UiResources
                                            .translate("")
                                    + IntentFormatter.describe(intent));
        }

        if (startForegroundMethod != null) {
            try {
                // On this path the superclass post is skipped; reflection failures are only
                // logged.
                startForegroundMethod.invoke(service, id, notification);
                logDebug(UiResources
                        .translate(""));
            } catch (InvocationTargetException e) {
                Logger.error(UiResources
                        .translate(""), e);
            } catch (IllegalAccessException e) {
                Logger.error(UiResources
                        .translate(""), e);
            }
        } else if (stopForegroundMethod != null) {
            try {
                // Invoked with TRUE before the normal post through the superclass.
                stopForegroundMethod.invoke(service, Boolean.TRUE);
                logDebug(UiResources
                        .translate(""));
            } catch (InvocationTargetException e) {
                Logger.error(UiResources
                        .translate(""), e);
            } catch (IllegalAccessException e) {
                Logger.error(UiResources
                        .translate(""), e);
            }
            super.postNotification(id, notification);
        } else {
            Logger.warn(UiResources
                    .translate(""));
            // With none of the reflected methods found, only a warning is logged and the normal
            // post is used.
            super.postNotification(id, notification);
        }
    }

    @Override
    protected final void cancelNotification(int id, String key) {
        if (setForegroundMethod != null) {
            try {
                // On this path super.cancelNotification is not called, and invoke errors are
                // swallowed.
                setForegroundMethod.invoke(service, Boolean.TRUE);
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
            }
        } else if (stopForegroundMethod != null) {
            // Cancels through the superclass first, then invokes the stop method with FALSE,
            // swallowing errors.
            super.cancelNotification(id, key);
            try {
                stopForegroundMethod.invoke(service, Boolean.FALSE);
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            Logger.warn(UiResources
                    .translate(""));
            super.cancelNotification(id, key);
        }
    }

}
