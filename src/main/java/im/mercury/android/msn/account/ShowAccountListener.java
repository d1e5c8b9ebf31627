/*
 * Menu handler that starts the signing-in screen for the captured account from the current screen.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import im.mercury.android.core.ScreenActivity;

import unnamed.AppContext;

final class ShowAccountListener implements MenuItem.OnMenuItemClickListener {

    private AppContext account;

    ShowAccountListener(AppContext account) {
        this.account = account;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SigningInActivity.start(ScreenActivity.currentActivity(), account);
        return true;
    }
}
