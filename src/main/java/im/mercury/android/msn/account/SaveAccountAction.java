/*
 * Gathers the sign-in form into a PendingChange and stores it through the account found under the
 * change's name. It then prepares that account and opens the signing-in screen. A name that fails
 * validation only shows a toast.
 */
package im.mercury.android.msn.account;

import unnamed.ClickAction;
import unnamed.AppContext;
import unnamed.CommandGroup;
import unnamed.InputValidator;
import unnamed.ItemLabels;
import unnamed.PresenceStatus;
import unnamed.PendingChange;
import unnamed.StringResources;
import unnamed.UiNotifier;

final class SaveAccountAction extends ClickAction {

    private SigninActivity signinActivity;

    SaveAccountAction(SigninActivity activity, String name) {
        super(name);
        this.signinActivity = activity;
    }

    @Override
    public final void execute() {
        // The name is lower-cased and trimmed before validation, so inputs that differ only in
        // case or surrounding spaces are validated and stored alike.
        String name = String.valueOf(signinActivity.nameInput.getText()).toLowerCase().trim();
        if (InputValidator.isValid(name)) {
            PendingChange change = PendingChange.create(name);
            change.setStatus(PresenceStatus.fromLabel((String)signinActivity.statusSpinner.getSelectedItem()));
            change.setPassword(String.valueOf(signinActivity.passwordInput
                    .getText()));
            change.setGroup((CommandGroup)signinActivity.groupSpinner
                    .getSelectedItem());
            change.setRemember(signinActivity.rememberCheckbox.isChecked());
            // The account is looked up by the change's name, not by the raw input.
            AppContext account = AccountRegistry.getContext(change.getName());
            account.getStore().save(change);
            account.prepare();
            SigningInActivity.start(signinActivity, account);
        }
        else {
            UiNotifier.showToast(ItemLabels.label(StringResources.translate("")));
        }
    }
}
