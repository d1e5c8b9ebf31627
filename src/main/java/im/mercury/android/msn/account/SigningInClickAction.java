/*
 * Starts sign-in from the signing-in screen by sending SIGN_IN over the account's connection and
 * starting a SignInThread, at most once per enabled button.
 */
package im.mercury.android.msn.account;

import unnamed.ClickAction;
import unnamed.StringResources;
import unnamed.TransportKind;

final class SigningInClickAction extends ClickAction {

    final SigningInActivity activity;

    SigningInClickAction(SigningInActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        if (activity.account != null && activity.signInButton.isEnabled()) {
            // The button is disabled before the state check, so a click on an account that is not
            // signing in leaves the button off and sends nothing.
            activity.signInButton.setEnabled(false);
            if (activity.account.isSigningIn()) {
                activity.account.getConnection().send(TransportKind.SIGN_IN);
                new SignInThread(this, StringResources.translate("")).start();
            }
        }
    }
}
