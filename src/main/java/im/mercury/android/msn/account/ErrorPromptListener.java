package im.mercury.android.msn.account;

import android.app.AlertDialog;

import unnamed.ItemLabels;
import unnamed.StringResources;

/**
 * The sign-in failed: the user acknowledges it.
 */
final class ErrorPromptListener extends SigningInPrompt {

    ErrorPromptListener(SigningInStateListener context) {
        super(context);
    }

    @Override
    final void addButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(ItemLabels.label(StringResources.translate("")),
                new AccountDialogOkListener(this, StringResources.translate("")));
        builder.setOnCancelListener(new AccountDialogCancelListener(this));
    }
}
