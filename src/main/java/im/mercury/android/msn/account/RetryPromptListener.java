package im.mercury.android.msn.account;

import android.app.AlertDialog;

import unnamed.AuthException;

final class RetryPromptListener extends SigningInPrompt {

    final AuthException error;

    RetryPromptListener(SigningInStateListener context, AuthException error) {
        super(context);
        this.error = error;
    }

    @Override
    final void addButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(android.R.string.ok,
                new AccountConfirmDialogListener(this, "retry prompt"));
        builder.setNegativeButton(android.R.string.cancel, null);
    }
}
