/*
 * Click action for the group link. It builds a one-item list dialog whose only row joins a
 * translated label with a hint, and picking that row runs SigninGroupLinkListener, which opens a
 * link from the sign-in screen. The field is package-visible so that listener can reach the
 * screen.
 */
package im.mercury.android.msn.account;

import android.app.AlertDialog;
import android.content.DialogInterface;

import unnamed.ClickAction;
import unnamed.ItemLabels;
import unnamed.StringResources;

final class SigninGroupLinkAction extends ClickAction {

    final SigninActivity signinActivity;

    SigninGroupLinkAction(SigninActivity activity, String name) {
        super(name);
        this.signinActivity = activity;
    }

    @Override
    public final void execute() {
        AlertDialog.Builder builder = new AlertDialog.Builder(signinActivity);
        builder.setTitle("");
        String text = ItemLabels.labelWithHint(StringResources.translate(""), StringResources.translate(""));
        DialogInterface.OnClickListener listener = new SigninGroupLinkListener(this, StringResources.translate(""));
        // There is a single item, so the listener's which argument is always 0.
        builder.setItems(new String[] {text}, listener);
        builder.show();
    }
}
