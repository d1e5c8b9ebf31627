/*
 * Menu handler that passes the accounts screen to AppExitHelper to leave the app, and returns true
 * as handled.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import im.mercury.android.core.AppExitHelper;

final class ExitMenuListener implements MenuItem.OnMenuItemClickListener {

    private AccountsActivity activity;

    ExitMenuListener(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        AppExitHelper.exit(activity);
        return true;
    }
}
