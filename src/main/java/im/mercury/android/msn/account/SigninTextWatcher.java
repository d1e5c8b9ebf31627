package im.mercury.android.msn.account;

import android.text.Editable;
import android.view.View;

import im.mercury.android.debug.TextWatcherAdapter;

import unnamed.StringUtils;

final class SigninTextWatcher extends TextWatcherAdapter {

    private SigninActivity signinActivity;

    SigninTextWatcher(SigninActivity activity, String name) {
        super(name);
        this.signinActivity = activity;
    }

    @Override
    public final void onAfterTextChanged(Editable editable) {
        boolean visible = signinActivity.passwordToggle.getVisibility() == View.VISIBLE && StringUtils.isValid(String.valueOf(editable));
        signinActivity.clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
