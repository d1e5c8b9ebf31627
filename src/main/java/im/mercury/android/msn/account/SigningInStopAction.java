/*
 * A click action for the signing-in screen that passes straight to SigningInActivity.stopSigningIn
 * with no checks of its own.
 */
package im.mercury.android.msn.account;

import unnamed.ClickAction;

final class SigningInStopAction extends ClickAction {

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
