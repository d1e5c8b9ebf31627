package im.mercury.android.msn.account;

import android.app.AlertDialog;

abstract class SigningInPrompt {

    // the listener of the account's events that opened the prompt
    final SigningInStateListener stateListener;

    SigningInPrompt(SigningInStateListener stateListener) {
        this.stateListener = stateListener;
    }

    abstract void addButtons(AlertDialog.Builder builder);
}
