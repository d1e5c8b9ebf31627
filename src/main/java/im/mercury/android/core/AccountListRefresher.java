package im.mercury.android.core;

import im.mercury.android.msn.account.AccountsActivity;

public final class AccountListRefresher {

	private AccountListRefresher() {
	}

	public static void refresh() {
		AccountsActivity accounts = AccountsActivity.instance;
		if (accounts != null) {
			accounts.refreshList();
		}
	}
}
