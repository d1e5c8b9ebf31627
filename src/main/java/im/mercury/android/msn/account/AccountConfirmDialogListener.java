package im.mercury.android.msn.account;

import android.content.DialogInterface;

import unnamed.Diagnostics;
import unnamed.IntentFormatter;
import unnamed.NamedTask;
import unnamed.StringResources;

final class AccountConfirmDialogListener extends NamedTask {

    private RetryPromptListener owner;

    AccountConfirmDialogListener(RetryPromptListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void onDialogClick(DialogInterface dialogInterface, int i) {
        Diagnostics.log(StringResources.translate(""));
        IntentFormatter.openLink(owner.context.activity, owner.error.getDetails());
        owner.context.activity.busy = false;
        owner.context.activity.showMessage(StringResources.translate(""));
    }
}
