package unnamed;

import android.os.Build;

/**
 * Which notification builder the Android version the app runs on offers.
 */
final class ApiLevel {

    private ApiLevel() {
    }

    /** Notification styles (lines, sub text): Android 4.1 on. */
    static boolean isNewest() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** Notification.Builder: Android 3.0 on. */
    static boolean isNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
