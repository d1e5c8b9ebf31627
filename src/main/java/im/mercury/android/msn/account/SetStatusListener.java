package im.mercury.android.msn.account;

import android.view.MenuItem;

import unnamed.MenuItem2;

final class SetStatusListener implements MenuItem.OnMenuItemClickListener {

    private AccountContextMenu menu;
    private String key;
    private MenuItem2 status;

    SetStatusListener(AccountContextMenu menu, String key, MenuItem2 status) {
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
