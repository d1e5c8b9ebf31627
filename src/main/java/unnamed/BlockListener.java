/*
 * Menu click handler that toggles the block state of the menu's contact, passing the inverse of
 * its current isBlocked flag.
 */
package unnamed;

import android.view.MenuItem;

import im.mercury.android.msn.contactlist.ContactListActivity;

final class BlockListener implements MenuItem.OnMenuItemClickListener {
	private final BaseContactMenu menu;
	private final ContactListActivity activity;
	private final AppContext account;

	BlockListener(BaseContactMenu menu, ContactListActivity activity, AppContext account) {
		this.menu = menu;
		this.activity = activity;
		this.account = account;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		ResourceNode contact = menu.presenceState.contact;
		// Does nothing unless the activity is running and the account is ready, yet still returns
		// true so the click counts as handled.
		if (activity.isRunning() && account.isReady())
			account.getMessenger().block(contact.getAddress(), !contact.isBlocked());
		return true;
	}
}
