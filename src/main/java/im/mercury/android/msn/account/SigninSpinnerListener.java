/*
 * Shows the group options panel while the selected CommandGroup's state is ProtocolState.ACTIVE
 * and hides it otherwise.
 */
package im.mercury.android.msn.account;

import android.view.View;
import android.widget.AdapterView;

import unnamed.CommandGroup;
import unnamed.ErrorReporter;
import unnamed.ProtocolState;
import unnamed.StringResources;

final class SigninSpinnerListener implements AdapterView.OnItemSelectedListener {

    private SigninActivity signinActivity;

    SigninSpinnerListener(SigninActivity activity) {
        this.signinActivity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int index, long id) {
        try {
            // The item is read from groupSpinner's own adapter at index, not from parent, which
            // assumes this listener is attached to that spinner.
            if (((CommandGroup)signinActivity.groupSpinner.getAdapter().getItem(index)).getState() == ProtocolState.ACTIVE) {
                signinActivity.groupOptionsPanel.setVisibility(View.VISIBLE);
            }
            else {
                signinActivity.groupOptionsPanel.setVisibility(View.GONE);
            }
        }
        catch(Throwable ex) {
            ErrorReporter.report(StringResources.translate(""), ex);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
