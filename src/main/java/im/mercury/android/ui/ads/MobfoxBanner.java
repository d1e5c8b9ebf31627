/*
 * Logs a translated message, then builds an ad request with a fixed SDK constant and attaches an
 * event listener to it.
 */
package im.mercury.android.ui.ads;

import unnamed.AppLogger;
import unnamed.StringResources;

class MobfoxBanner {
     public void mobfoxBanner() {
        AppLogger.logger.log(StringResources.translate(""));

        AdRequest request = new AdRequest(StringResources.translate(""), com.mobfox.sdk.f.KL);
        request.aNT(new AdEventListener());
     }
}
