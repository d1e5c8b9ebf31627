package im.mercury.android.msn.account;

import android.content.DialogInterface;

import unnamed.NamedTask;
import unnamed.StringResources;

final class AccountDialogOkListener extends NamedTask {

    private ErrorPromptListener owner;

    AccountDialogOkListener(ErrorPromptListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void onDialogClick(DialogInterface dialogInterface, int i) {
        owner.context.activity.busy = false;
        owner.context.activity.showMessage(StringResources
                .translate(""));
    }
}
