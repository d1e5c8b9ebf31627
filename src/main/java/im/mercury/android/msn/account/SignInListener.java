/*
 * Menu handler that signs in the account named by key through the accounts screen, with a null
 * status.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

final class SignInListener implements MenuItem.OnMenuItemClickListener {

    private AccountContextMenu menu;
    private String key;

    SignInListener(AccountContextMenu menu, String key) {
        this.menu = menu;
        this.key = key;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        menu.activity.signIn(key, null);
        return true;
    }
}
