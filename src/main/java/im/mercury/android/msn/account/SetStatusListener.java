/*
 * Menu handler that passes the account key and a chosen status to the accounts screen's signIn.
 * SignInListener makes the same call with a null status.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import unnamed.PresenceStatus;

final class SetStatusListener implements MenuItem.OnMenuItemClickListener {

    private AccountContextMenu menu;
    private String key;
    private PresenceStatus status;

    SetStatusListener(AccountContextMenu menu, String key, PresenceStatus status) {
        this.menu = menu;
        this.key = key;
        this.status = status;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        menu.activity.signIn(key, status);
        return true;
    }
}
