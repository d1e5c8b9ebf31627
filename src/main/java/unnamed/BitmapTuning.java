package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.util.DisplayMetrics;

/**
 * Sets the densities BitmapLoader decodes with: pictures are taken as made
 * for a medium-density screen and scaled to the screen's.  Kept apart so
 * that Android 1.5 never loads it (see DeviceCaps.hasDensityApi).
 */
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

    /** Marks a decoded picture as made for this screen, so that it is drawn at its own size. */
    static void adjustDensity(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.setDensity(DensityUtil.dpToPx(160.0f));
        }
    }
}
