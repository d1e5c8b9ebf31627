/*
 * Dialog-item handler that opens a translated link through IntentFormatter from the owner action's
 * sign-in screen; it does not read which item was picked.
 */
package im.mercury.android.msn.account;

import android.content.DialogInterface;

import unnamed.IntentFormatter;
import unnamed.NamedTask;
import unnamed.StringResources;

final class SigninGroupLinkListener extends NamedTask {

    private SigninGroupLinkAction owner;

    SigninGroupLinkListener(SigninGroupLinkAction owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void onDialogClick(DialogInterface dialog, int which) {
        IntentFormatter.openLink(owner.signinActivity, StringResources.translate(""));
    }
}
