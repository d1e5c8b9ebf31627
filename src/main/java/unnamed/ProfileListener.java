package unnamed;

import android.view.MenuItem;

import im.mercury.android.msn.contactlist.ContactListActivity;

/**
 * Menu item "profile": opens the status editor of the account shown (own name and personal message).
 */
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
