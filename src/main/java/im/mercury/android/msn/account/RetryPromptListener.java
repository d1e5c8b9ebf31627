package im.mercury.android.msn.account;

import android.app.AlertDialog;

import unnamed.AuthException;

/**
 * The server refused the sign-in and names a page where the user can
 * mend the account: the user may open it.
 */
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
