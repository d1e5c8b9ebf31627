/*
 * Ad event callback that only logs: each of its three methods writes a translated message, and Dk
 * appends its argument to the text.
 */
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
    }

    @Override
    public final void Dk(p e) {
        AppLogger.logger.log(StringResources.translate("") + e);
    }

    @Override
    public final void Dl() {
        AppLogger.logger.log(StringResources.translate(""));
    }
}
