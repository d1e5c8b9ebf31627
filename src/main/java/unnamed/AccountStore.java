/*
 * Returns the id of the first active account in registry order, or null when none is active.
 */
package unnamed;

import im.mercury.android.msn.account.AccountRegistry;

public final class AccountStore {

	private AccountStore() {
	}

	public static String getAccountId() {
		for (AppContext account : AccountRegistry.getAccounts()) {
			if (account.isActive()) {
				return account.getId();
			}
		}
		return null;
	}
}
