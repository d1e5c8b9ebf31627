/*
 * UI-thread task that re-enables the sign-in button; SignInThread posts it after it stops waiting,
 * because views are only touched on the UI thread.
 */
package im.mercury.android.msn.account;

import unnamed.UiTask;

final class EnableSignInTask extends UiTask {

    private SigningInActivity activity;

    EnableSignInTask(SigningInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.signInButton.setEnabled(true);
    }
}
