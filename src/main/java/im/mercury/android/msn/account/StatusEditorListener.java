/*
 * Menu handler that launches the status editor for one account from the activity held by the
 * context menu; returning true marks the click as consumed.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import unnamed.AppContext;
import unnamed.StatusEditor;

final class StatusEditorListener implements MenuItem.OnMenuItemClickListener {

    private AccountContextMenu menu;
    private AppContext account;

    StatusEditorListener(AccountContextMenu menu, AppContext account) {
        this.menu = menu;
        this.account = account;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        StatusEditor.launch(menu.activity, account);
        return true;
    }
}
