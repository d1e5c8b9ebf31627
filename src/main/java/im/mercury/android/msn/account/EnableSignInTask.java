package im.mercury.android.msn.account;

import unnamed.BaseTask2;

/**
 * Lets the user press the sign-in button again, on the UI thread.
 */
final class EnableSignInTask extends BaseTask2 {

    private SigningInActivity activity;

    EnableSignInTask(SigningInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.signInButton.setEnabled(true);
    }
}
