/*
 * Passes the key and size unchanged to the superclass constructor.
 */
package im.mercury.android.ui.ads;

import com.mobfox.sdk.u;

/**
 * MobFox ad request.
 */
final class AdRequest extends u {
    AdRequest(String mobfoxKey, com.mobfox.sdk.f size) {
        super(mobfoxKey, size);
    }

}
