package im.mercury.android.msn.account;

import android.view.MenuItem;

import unnamed.AppContext;
import unnamed.MenuItem2;

final class SetPresenceListener implements MenuItem.OnMenuItemClickListener {

    private AppContext account;
    private MenuItem2 status;

    SetPresenceListener(AppContext account, MenuItem2 status) {
        this.account = account;
        this.status = status;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        account.setStatus(status);
        return true;
    }
}
