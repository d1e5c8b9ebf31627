/*
 * Checks the running Android API level against two fixed thresholds.
 */
package unnamed;

import android.os.Build;

final class ApiLevel {

    private ApiLevel() {
    }

    static boolean isNewest() {
        // JELLY_BEAN is API 16.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    static boolean isNewer() {
        // HONEYCOMB is API 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
