package im.mercury.android.msn.account;

import android.content.DialogInterface;

import unnamed.StringResources;

final class AccountDialogCancelListener implements DialogInterface.OnCancelListener {

    private ErrorPromptListener owner;

    AccountDialogCancelListener(ErrorPromptListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        owner.context.activity.busy = false;
        owner.context.activity.showMessage(StringResources
                .translate(""));
    }
}
