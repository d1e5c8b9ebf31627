package im.mercury.android.msn.account;

import unnamed.BaseTask2;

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
