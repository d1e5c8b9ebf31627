/*
 * Fills the sign-in screen's context menu with one labelled item whose listener receives this menu
 * object, and through it the signinActivity field. The row position is ignored, so every row gets
 * the same item.
 */
package im.mercury.android.msn.account;

import android.view.ContextMenu;
import android.view.MenuItem;

import unnamed.ContextMenuBase;
import unnamed.ItemLabels;
import unnamed.StringResources;

final class SigninContextMenu extends ContextMenuBase {

    final SigninActivity signinActivity;

    SigninContextMenu(SigninActivity activity, String name) {
        super(name);
        this.signinActivity = activity;
    }

    @Override
    public final void fillMenu(ContextMenu menu, int position) {
        String text = ItemLabels.labelWithHint(StringResources.translate(""), StringResources.translate(""));
        MenuItem item = menu.add(text);
        item.setOnMenuItemClickListener(new SigninMenuListener(this));
    }
}
