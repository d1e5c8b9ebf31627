package im.mercury.android.msn.account;

import android.app.AlertDialog;
import android.content.DialogInterface;

import unnamed.AuthException;

final class ReauthPromptListener extends SigningInPrompt implements DialogInterface.OnClickListener {

    ReauthPromptListener(SigningInStateListener context, AuthException error) {
        super(context);
    }

    @Override
    final void addButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, null);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SigningInActivity activity = context.activity;
        activity.busy = false;
        SigninActivity.launch(activity, activity.account.getId(), null);
    }
}
