/*
 * Handles a tap on a row of the accounts list. Row 0 opens the sign-in form. Any other row looks
 * up its account by key, logs the account's state flags and routes to a screen by the first state
 * that holds.
 */
package im.mercury.android.msn.account;

import android.widget.AdapterView;

import im.mercury.android.core.LogHelper;
import im.mercury.android.msn.contactlist.ContactListActivity;

import unnamed.AppContext;
import unnamed.ItemClickHandler;
import unnamed.StringResources;

final class AccountItemClickListener extends ItemClickHandler {

    private AccountsActivity activity;

    AccountItemClickListener(AccountsActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public final void onItemPicked(AdapterView parent, int position) {
        if (position == 0) {
            SigninActivity.launch(activity);
        }
        else {
            String key = (String)parent.getItemAtPosition(position);
            AppContext account = AccountRegistry.getContext(key);
            LogHelper.logActivityDetail(activity, StringResources.translate(""), 
                StringResources.translate("") + account + StringResources.translate("") + account
                    .isOnline() + StringResources.translate("") + account.isSigningIn() + 
                StringResources.translate("") + account.isContactsReady());
            // The states are checked in this order, so online takes precedence over signing in. A
            // row that matches none of the three states does nothing after logging.
            if (account.isOnline()) {
                activity.signIn(key, null);
            }
            else if (account.isSigningIn()) {
                SigningInActivity.start(activity, account);
            }
            else if (account.isContactsReady()) {
                ContactListActivity.launchForAccount(activity, account);
            }
        }
    }
}
