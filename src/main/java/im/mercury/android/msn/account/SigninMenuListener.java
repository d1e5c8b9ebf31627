/*
 * Context-menu handler for the sign-in header that opens a translated link from the owner menu's
 * sign-in screen, and returns true as handled.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import unnamed.IntentFormatter;
import unnamed.StringResources;

final class SigninMenuListener implements MenuItem.OnMenuItemClickListener {

    private SigninContextMenu owner;

    SigninMenuListener(SigninContextMenu owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        IntentFormatter.openLink(owner.signinActivity, StringResources.translate(""));
        return true;
    }
}
