package im.mercury.android.msn.account;

import unnamed.AdTask;

final class SigningInStopAction extends AdTask {

    private SigningInActivity activity;

    SigningInStopAction(SigningInActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        activity.stopSigningIn();
    }
}
