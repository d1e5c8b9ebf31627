/*
 * Carries a text to the signing-in screen as a UiTask, and running it writes that text into the
 * activity's status view.
 */
package im.mercury.android.msn.account;

import unnamed.UiTask;

final class SetStatusTextRunnable extends UiTask {

    private SigningInActivity activity;
    private String text;

    SetStatusTextRunnable(SigningInActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        activity.statusText.setText(text);
    }
}
