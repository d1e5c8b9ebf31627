package unnamed;

import android.view.MenuItem;

import im.mercury.android.msn.contactlist.ContactListActivity;

/**
 * Menu item "file transfer" of the contact list.  (The least the contact list needs; the files side writes
 * what it opens.)
 */
final class FileTransferListener implements MenuItem.OnMenuItemClickListener {
	private final ContactListActivity activity;

	FileTransferListener(ContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		return true;
	}
}
