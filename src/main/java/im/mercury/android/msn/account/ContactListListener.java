/*
 * Menu handler that opens the contact list for the account captured when the menu was built. It
 * launches from whichever screen ScreenActivity reports as current, not from a screen it holds,
 * and returns true to mark the click handled.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.msn.contactlist.ContactListActivity;

import unnamed.AppContext;

final class ContactListListener implements MenuItem.OnMenuItemClickListener {

    private AppContext account;

    ContactListListener(AppContext account) {
        this.account = account;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ContactListActivity.launchForAccount(ScreenActivity.currentActivity(), account);
        return true;
    }
}
