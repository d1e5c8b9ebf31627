/*
 * Menu handler that asks the captured account's connection to sign in again by sending
 * TransportKind.SIGN_IN. It always returns true.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import unnamed.AppContext;
import unnamed.TransportKind;

final class ReconnectListener implements MenuItem.OnMenuItemClickListener {

    private AppContext account;

    ReconnectListener(AppContext account) {
        this.account = account;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        account.getConnection().send(TransportKind.SIGN_IN);
        return true;
    }
}
