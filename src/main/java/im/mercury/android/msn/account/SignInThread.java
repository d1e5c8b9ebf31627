/*
 * Background thread that checks every 100 ms whether the account is still signing in, for at most
 * maxSeconds * 10 = 600 checks, about 60 seconds. Whether sign-in ended, the wait ran out or the
 * thread was interrupted, it then posts EnableSignInTask to re-enable the sign-in button on the UI
 * thread.
 */
package im.mercury.android.msn.account;

import unnamed.ActivityTracker;

final class SignInThread extends Thread {

    // the longest wait, in seconds
    private static final int maxSeconds = 60;

    private SigningInClickAction owner;

    SignInThread(SigningInClickAction owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // The condition is tested before each sleep, so if the account is not signing in at
            // the start, the button is re-enabled at once.
            for (int i = 0; i < maxSeconds * 10 && owner.activity.account.isSigningIn(); i++) {
                sleep(100L);
            }
        }
        catch (InterruptedException e) {
            // stop waiting
        }
        ActivityTracker.postOnUi(owner.activity, "enable sign-in", new EnableSignInTask(owner.activity));
    }
}
