/*
 * Reports screen width and height from DisplayMetrics, scaled by the app's density flag.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;

public final class ScreenMetrics {

    private ScreenMetrics() {
    }
    
    public static int getScreenHeight(Context context, DisplayMetrics metrics) {
        // Height and width go through the same scaling, so both come back in the same units.
        return scaleForCompatibility(context, metrics.density, metrics.heightPixels);
    }

    public static int getScreenWidth(Context context, DisplayMetrics metrics) {
        return scaleForCompatibility(context, metrics.density, metrics.widthPixels);
    }
    
    // Converts pixels to density-independent units when the app supports screen densities.
    private static int scaleForCompatibility(Context context, float density, int desiredPixels) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES) != 0) {
            // The division truncates. For example, 1080 pixels at density 2.75 give 392.7,
            // returned as 392.
            return (int) (desiredPixels / density);
        }
        else {
            return desiredPixels;
        }
    }

}
