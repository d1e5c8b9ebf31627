/*
 * Prompt that keeps the AuthException which caused it, so the OK listener can still read the
 * error's details after the dialog is shown. Cancel only closes the dialog.
 */
package im.mercury.android.msn.account;

import android.app.AlertDialog;

import unnamed.AuthException;

final class RetryPrompt extends SigningInPrompt {

    final AuthException error;

    RetryPrompt(SigningInStateListener stateListener, AuthException error) {
        super(stateListener);
        this.error = error;
    }

    @Override
    final void addButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(android.R.string.ok,
                new RetryPromptOkListener(this, "retry prompt"));
        builder.setNegativeButton(android.R.string.cancel, null);
    }
}
