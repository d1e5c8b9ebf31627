/*
 * Shows the save button only while the password toggle is visible and the edited text passes
 * StringUtils.isValid, and hides it with GONE otherwise.
 */
package im.mercury.android.msn.account;

import android.text.Editable;
import android.view.View;

import im.mercury.android.debug.DebugTextWatcher;

import unnamed.StringUtils;

final class SigninTextWatcher extends DebugTextWatcher {

    private SigninActivity signinActivity;

    SigninTextWatcher(SigninActivity activity, String name) {
        super(name);
        this.signinActivity = activity;
    }

    @Override
    public final void onTextEdited(Editable text) {
        // The text goes through String.valueOf, so a null Editable becomes the string "null"
        // before validation.
        boolean visible = signinActivity.passwordToggle.getVisibility() == View.VISIBLE && StringUtils.isValid(String.valueOf(text));
        signinActivity.saveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
