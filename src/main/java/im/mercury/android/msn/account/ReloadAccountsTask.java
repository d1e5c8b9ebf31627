package im.mercury.android.msn.account;

import unnamed.BaseTask2;

/**
 * Reads the accounts into the accounts screen's list, on the UI thread.
 */
final class ReloadAccountsTask extends BaseTask2 {

    private AccountsActivity activity;

    ReloadAccountsTask(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.reloadAccounts();
    }
}
