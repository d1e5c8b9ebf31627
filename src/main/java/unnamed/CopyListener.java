/*
 * Menu action that copies the current account's id to the clipboard.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;

import im.mercury.android.msn.contactlist.ContactListActivity;

final class CopyListener implements MenuItem.OnMenuItemClickListener {
	private final ContactListActivity activity;

	CopyListener(ContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		String address = activity.getAccount().getId();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The id serves as both the clip's label and its text.
		clipboard.setPrimaryClip(ClipData.newPlainText(address, address));
		// Returning true tells Android the click was handled.
		return true;
	}
}
