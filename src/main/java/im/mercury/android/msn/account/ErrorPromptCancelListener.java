/*
 * Runs when the error prompt is cancelled rather than confirmed. It clears the sign-in screen's
 * busy flag and shows a translated message, the same steps as the OK listener.
 */
package im.mercury.android.msn.account;

import android.content.DialogInterface;

import unnamed.StringResources;

final class ErrorPromptCancelListener implements DialogInterface.OnCancelListener {

    private ErrorPrompt owner;

    ErrorPromptCancelListener(ErrorPrompt owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.stateListener.activity.busy = false;
        owner.stateListener.activity.showMessage(StringResources
                .translate(""));
    }
}
