package im.mercury.android.core;

import im.mercury.android.msn.account.AccountsActivity;

/**
 * Brings the screens up to date after an account's state changed.
 */
public final class TaskRunner {

	private TaskRunner() {
	}

	public static void run() {
		AccountsActivity accounts = AccountsActivity.instance;
		if (accounts != null) {
			accounts.refreshList();
		}
	}
}
