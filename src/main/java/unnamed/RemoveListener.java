/*
 * Handles a menu click by removing the contact shown in the menu from the account's messenger, but
 * only while the activity is running and the account is ready. The click counts as handled either
 * way.
 */
package unnamed;

import android.view.MenuItem;

import im.mercury.android.msn.contactlist.ContactListActivity;

final class RemoveListener implements MenuItem.OnMenuItemClickListener {
	private final BaseContactMenu menu;
	private final ContactListActivity activity;
	private final AppContext account;

	RemoveListener(BaseContactMenu menu, ContactListActivity activity, AppContext account) {
		this.menu = menu;
		this.activity = activity;
		this.account = account;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		if (activity.isRunning() && account.isReady())
			account.getMessenger().remove(menu.presenceState.contact.getAddress());
		return true;
	}
}
