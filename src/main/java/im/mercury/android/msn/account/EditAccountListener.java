/*
 * Menu handler that opens the sign-in form for this account's id from the current screen. It
 * passes no status, so start selects nothing new in the status spinner.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import im.mercury.android.core.ScreenActivity;

import unnamed.AppContext;

final class EditAccountListener implements MenuItem.OnMenuItemClickListener {

    private AppContext account;

    EditAccountListener(AppContext account) {
        this.account = account;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SigninActivity.launch(ScreenActivity.currentActivity(), account.getId(), null);
        return true;
    }
}
