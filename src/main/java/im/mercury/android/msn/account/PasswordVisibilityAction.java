/*
 * Switches the sign-in form's password field between masked and plain text, swaps the toggle's
 * label to match and keeps the user's cursor or selection in place.
 */
package im.mercury.android.msn.account;

import android.text.method.PasswordTransformationMethod;

import unnamed.ClickAction;
import unnamed.ItemLabels;
import unnamed.StringResources;

final class PasswordVisibilityAction extends ClickAction {

    private SigninActivity signinActivity;

    PasswordVisibilityAction(SigninActivity activity, String name) {
        super(name);
        this.signinActivity = activity;
    }

    @Override
    public final void execute() {
        // The selection is read before the switch and restored after it, so the cursor ends where
        // it was whatever the switch does to it.
        int start = signinActivity.passwordInput.getSelectionStart();
        int end = signinActivity.passwordInput.getSelectionEnd();
        // A null transformation method means the text is shown plain, so this branch masks it.
        if (signinActivity.passwordInput.getTransformationMethod() == null) {
            signinActivity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            signinActivity.passwordToggle.setText(ItemLabels.label(StringResources.translate("")));
        }
        else {
            signinActivity.passwordToggle.setText(ItemLabels.label(StringResources.translate("")));
            signinActivity.passwordInput.setTransformationMethod(null);
        }
        signinActivity.passwordInput.setSelection(start, end);
    }
}
