/*
 * Puts the key string on the system clipboard as plain text, using it as both the clip label and
 * the content. The clipboard service comes from the context menu's activity, and returning true
 * consumes the click.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

final class CopyListener implements MenuItem.OnMenuItemClickListener {

    private AccountContextMenu menu;
    private String key;

    CopyListener(AccountContextMenu menu, String key) {
        this.menu = menu;
        this.key = key;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ClipboardManager clipboard = (ClipboardManager) menu.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(key, key));
        return true;
    }
}
