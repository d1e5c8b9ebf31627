package im.mercury.android.msn.account;

import unnamed.BaseTask2;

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
