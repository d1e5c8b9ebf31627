/*
 * When an option is applied, posts a reload of the accounts list onto the UI thread of the current
 * accounts screen; if no such screen exists, nothing happens. The key is not read.
 */
package im.mercury.android.msn.account;

import unnamed.ActivityTracker;
import unnamed.OptionListener;

final class AccountsHook extends OptionListener {

    @Override
    public final void applyOption(String key) {
        AccountsActivity activity = AccountsActivity.instance;
        if (activity != null) {
            ActivityTracker.postOnUi(activity, "reload accounts", new ReloadAccountsTask(activity));
        }
    }
}
