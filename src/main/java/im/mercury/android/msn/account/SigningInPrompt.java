package im.mercury.android.msn.account;

import android.app.AlertDialog;

abstract class SigningInPrompt {

    // the listener of the account's events that opened the prompt
    final SigningInStateListener context;

    SigningInPrompt(SigningInStateListener context) {
        this.context = context;
    }

    abstract void addButtons(AlertDialog.Builder builder);
}
