/*
 * Sets the deprecated purgeable and input-shareable flags on bitmap decode options, which is why
 * the warning is suppressed.
 */
package unnamed;

import android.graphics.BitmapFactory.Options;

final class OptionsTuner {

    private OptionsTuner() {
    }

    @SuppressWarnings("deprecation")
    static void tune(Options options) {
        options.inPurgeable = true;
        options.inInputShareable = true;
    }
}
