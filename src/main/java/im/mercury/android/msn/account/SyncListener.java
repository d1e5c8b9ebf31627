/*
 * Menu handler that runs, on a background thread named after the key, the refresh task of the
 * account registered under that key.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import unnamed.ThreadUtil;

final class SyncListener implements MenuItem.OnMenuItemClickListener {

    private String key;

    SyncListener(AccountContextMenu menu, String key) {
        this.key = key;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The account context is looked up at click time, not when the menu was built.
        ThreadUtil.runInBackground("refresh " + key, AccountRegistry.getContext(key).getRefreshTask());
        return true;
    }
}
