package im.mercury.android.msn.account;

import android.app.AlertDialog;
import android.content.DialogInterface;

import unnamed.ItemLabels;
import unnamed.StringResources;

/**
 * The connection can be tried again: the user may sign in again.
 */
final class ReconnectPromptListener extends SigningInPrompt implements DialogInterface.OnClickListener {

    ReconnectPromptListener(SigningInStateListener context) {
        super(context);
    }

    @Override
    final void addButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(ItemLabels.label(StringResources.translate("")), this);
        builder.setNegativeButton(ItemLabels.label(StringResources.translate("")), null);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        context.activity.signInButton.performClick();
    }
}
