package im.mercury.android.msn.account;

import unnamed.BaseTask2;

final class SetStatusTextRunnable extends BaseTask2 {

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
