/*
 * Opens the settings for one account, by its id, from the context menu's activity.
 * ContactListListener uses the current screen instead of the menu's activity.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import im.mercury.android.core.SettingsActivity;

import unnamed.AppContext;

final class OpenSettingsListener implements MenuItem.OnMenuItemClickListener {

    private AccountContextMenu menu;
    private AppContext account;

    OpenSettingsListener(AccountContextMenu menu, AppContext account) {
        this.menu = menu;
        this.account = account;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SettingsActivity.launchForAccount(menu.activity, account.getId());
        return true;
    }
}
