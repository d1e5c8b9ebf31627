/*
 * Static helpers that set density fields on BitmapFactory options and on decoded bitmaps.
 * applyDensity marks sources as medium density (160 dpi), and adjustDensity ignores a null bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.util.DisplayMetrics;

final class BitmapTuning {

    private BitmapTuning() {
    }

    static void applyDensity(Options options) {
        options.inDensity = DisplayMetrics.DENSITY_MEDIUM;
    }

    static void applyScaling(Options options) {
        options.inScaled = true;
    }

    static void setTargetDensity(Options options, int density) {
        options.inTargetDensity = density;
    }

    static void adjustDensity(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.setDensity(DensityUtil.dpToPx(160.0f));
        }
    }
}
