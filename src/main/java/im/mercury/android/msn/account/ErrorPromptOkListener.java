/*
 * OK handler for the error prompt, a NamedTask labelled by the name given at construction. It
 * clears the busy flag and shows a message, matching the cancel listener, so either way of closing
 * leaves the screen in the same state.
 */
package im.mercury.android.msn.account;

import android.content.DialogInterface;

import unnamed.NamedTask;
import unnamed.StringResources;

final class ErrorPromptOkListener extends NamedTask {

    private ErrorPrompt owner;

    ErrorPromptOkListener(ErrorPrompt owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void onDialogClick(DialogInterface dialog, int which) {
        owner.stateListener.activity.busy = false;
        owner.stateListener.activity.showMessage(StringResources
                .translate(""));
    }
}
