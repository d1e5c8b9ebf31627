/*
 * Removes the account named by key from the registry, along with its stored data and settings,
 * then reloads the list so the row goes away. The registry commits its writes synchronously on the
 * UI thread that runs this click.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

final class RemoveListener implements MenuItem.OnMenuItemClickListener {

    private AccountContextMenu menu;
    private String key;

    RemoveListener(AccountContextMenu menu, String key) {
        this.menu = menu;
        this.key = key;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        AccountRegistry.remove(key);
        menu.activity.reloadAccounts();
        return true;
    }
}
