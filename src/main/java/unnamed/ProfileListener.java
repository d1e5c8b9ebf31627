/*
 * Handles a menu click by opening the status editor for the contact list activity's account, and
 * returns true so the click counts as handled.
 */
package unnamed;

import android.view.MenuItem;

import im.mercury.android.msn.contactlist.ContactListActivity;

final class ProfileListener implements MenuItem.OnMenuItemClickListener {
	private final ContactListActivity activity;

	ProfileListener(ContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		StatusEditor.launch(activity, activity.getAccount());
		return true;
	}
}
