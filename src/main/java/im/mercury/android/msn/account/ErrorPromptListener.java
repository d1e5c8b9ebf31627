package im.mercury.android.msn.account;

import android.app.AlertDialog;


final class ErrorPromptListener extends SigningInPrompt {

    ErrorPromptListener(SigningInStateListener context) {
        super(context);
    }

    @Override
    final void addButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(android.R.string.ok,
                new AccountDialogOkListener(this, "error prompt"));
        builder.setOnCancelListener(new AccountDialogCancelListener(this));
    }
}
