/*
 * Menu handler for the accounts screen: on click it calls IntentFormatter.launchUpdate with the
 * activity and reports the click as handled.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import unnamed.IntentFormatter;

final class StarMenuListener implements MenuItem.OnMenuItemClickListener {

    private AccountsActivity activity;

    StarMenuListener(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        IntentFormatter.launchUpdate(activity);
        return true;
    }
}
