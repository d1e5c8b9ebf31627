/*
 * Prompt whose OK button clears the busy flag and reopens the sign-in form for the same account
 * id, with no status. Cancel has a null listener, so it only closes the dialog. The prompt object
 * is itself the OK listener.
 */
package im.mercury.android.msn.account;

import android.app.AlertDialog;
import android.content.DialogInterface;

import unnamed.AuthException;

final class ReauthPromptListener extends SigningInPrompt implements DialogInterface.OnClickListener {

    ReauthPromptListener(SigningInStateListener stateListener, AuthException error) {
        super(stateListener);
    }

    @Override
    final void addButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, null);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SigningInActivity activity = stateListener.activity;
        activity.busy = false;
        SigninActivity.launch(activity, activity.account.getId(), null);
    }
}
