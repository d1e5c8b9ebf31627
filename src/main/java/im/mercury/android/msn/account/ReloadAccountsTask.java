/*
 * UI task that calls reloadAccounts on the captured accounts screen; AccountsHook posts it so the
 * reload runs on the UI thread.
 */
package im.mercury.android.msn.account;

import unnamed.UiTask;

final class ReloadAccountsTask extends UiTask {

    private AccountsActivity activity;

    ReloadAccountsTask(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.reloadAccounts();
    }
}
