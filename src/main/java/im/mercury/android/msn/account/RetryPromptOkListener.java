/*
 * OK handler for the retry prompt. It logs a translated line, opens a link built from the error's
 * details, and then clears the busy flag and shows a message. The link is opened before the screen
 * leaves its busy state.
 */
package im.mercury.android.msn.account;

import android.content.DialogInterface;

import unnamed.Diagnostics;
import unnamed.IntentFormatter;
import unnamed.NamedTask;
import unnamed.StringResources;

final class RetryPromptOkListener extends NamedTask {

    private RetryPrompt owner;

    RetryPromptOkListener(RetryPrompt owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void onDialogClick(DialogInterface dialog, int which) {
        Diagnostics.log(StringResources.translate(""));
        IntentFormatter.openLink(owner.stateListener.activity, owner.error.getDetails());
        owner.stateListener.activity.busy = false;
        owner.stateListener.activity.showMessage(StringResources.translate(""));
    }
}
