/*
 * Menu handler that sets the captured account's presence to the status fixed when the menu was
 * built. It calls the account directly, without going through the accounts screen.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import unnamed.AppContext;
import unnamed.PresenceStatus;

final class SetPresenceListener implements MenuItem.OnMenuItemClickListener {

    private AppContext account;
    private PresenceStatus status;

    SetPresenceListener(AppContext account, PresenceStatus status) {
        this.account = account;
        this.status = status;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        account.setStatus(status);
        return true;
    }
}
