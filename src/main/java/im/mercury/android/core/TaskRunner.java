package im.mercury.android.core;

import im.mercury.android.msn.account.AccountsActivity;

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
