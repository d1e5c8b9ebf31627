package unnamed;

import android.os.Build;

/**
 * Which of the bitmap decoding options the Android version the app runs on
 * knows.
 */
final class DeviceCaps {

    private DeviceCaps() {
    }

    /** The densities of pictures and screens (Android 1.6 on). */
    static boolean hasDensityApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT;
    }

    /** Purgeable, shared decoded pictures (Android 1.6 on). */
    static boolean supportsOptionsTuning() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT;
    }
}
