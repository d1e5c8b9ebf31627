/*
 * Sign-in prompt with a single OK button. Pressing OK and cancelling the dialog both clear the
 * screen's busy flag and show a message, through the two listeners attached here.
 */
package im.mercury.android.msn.account;

import android.app.AlertDialog;


final class ErrorPrompt extends SigningInPrompt {

    ErrorPrompt(SigningInStateListener stateListener) {
        super(stateListener);
    }

    @Override
    final void addButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(android.R.string.ok,
                new ErrorPromptOkListener(this, "error prompt"));
        builder.setOnCancelListener(new ErrorPromptCancelListener(this));
    }
}
