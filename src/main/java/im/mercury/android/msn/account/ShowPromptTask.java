/*
 * UI task that shows a prompt with its message on the signing-in screen. It is skipped when that
 * screen is finishing, so no dialog is opened on a screen that is closing.
 */
package im.mercury.android.msn.account;

import unnamed.UiTask;

final class ShowPromptTask extends UiTask {

    private SigningInActivity activity;
    private String message;
    private SigningInPrompt prompt;

    ShowPromptTask(SigningInActivity activity, String message, SigningInPrompt prompt) {
        this.activity = activity;
        this.message = message;
        this.prompt = prompt;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.openPrompt(message, prompt);
        }
    }
}
