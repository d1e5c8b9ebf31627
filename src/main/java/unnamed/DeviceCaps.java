/*
 * Both checks pass on API level DONUT or later.
 */
package unnamed;

import android.os.Build;

final class DeviceCaps {

    private DeviceCaps() {
    }

    static boolean hasDensityApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT;
    }

    static boolean supportsOptionsTuning() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT;
    }
}
