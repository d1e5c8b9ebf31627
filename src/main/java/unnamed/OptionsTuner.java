package unnamed;

import android.graphics.BitmapFactory.Options;

/**
 * Lets the system reclaim the memory of decoded pictures when it runs low.
 * Kept apart so that Android 1.5 never loads it (see
 * DeviceCaps.supportsOptionsTuning).
 */
final class OptionsTuner {

    private OptionsTuner() {
    }

    @SuppressWarnings("deprecation")
    static void tune(Options options) {
        options.inPurgeable = true;
        options.inInputShareable = true;
    }
}
