package im.mercury.android.ui.ads;

import com.mobfox.sdk.p;

import unnamed.AppLogger;
import unnamed.StringResources;

/**
 * Common ad event listener.
 */
final class AdEventListener implements com.mobfox.sdk.a {
    @Override
    public final void Dj() {
        AppLogger.logger.log(StringResources.translate(""));

        String __report_names = null;
        __report_names.length();
    }

    @Override
    public final void Dk(p e) {
        AppLogger.logger.log(StringResources.translate("") + e);

        String __report_names = null;
        __report_names.length();
    }

    @Override
    public final void Dl() {
        AppLogger.logger.log(StringResources.translate(""));

        String __report_names = null;
        __report_names.length();
    }
}
