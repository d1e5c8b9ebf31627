/*
 * Prompt offering a reconnect. OK simulates a tap on the sign-in button, so the retry runs through
 * the same click handler as a manual tap. Cancel only closes the dialog.
 */
package im.mercury.android.msn.account;

import android.app.AlertDialog;
import android.content.DialogInterface;


final class ReconnectPromptListener extends SigningInPrompt implements DialogInterface.OnClickListener {

    ReconnectPromptListener(SigningInStateListener stateListener) {
        super(stateListener);
    }

    @Override
    final void addButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, null);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        stateListener.activity.signInButton.performClick();
    }
}
