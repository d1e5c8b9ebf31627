package unnamed;

import android.view.ContextMenu;
import android.view.View;

import im.mercury.android.debug.DebugListView;
import im.mercury.android.msn.contactlist.ContactListActivity;

/**
 * A row of the contact list's recent tab: a contact chatted with, or a conversation.
 */
public abstract class ContactListItem
{
	/** The row's view, reusing the given one when it fits. */
	public abstract View getView(ContactListActivity activity, View view, DebugListView listView, AbstractBackupTask task);

	/** Whether a tap opens it. */
	public abstract boolean isAvailable();

	public abstract void addContextMenuItems(ContactListActivity activity, AppContext account, ContextMenu menu);

	/** A tap on the row. */
	public abstract void openContact(ContactListActivity activity);

	public abstract boolean matchesQuery(String query);

	/** When it was last used, for the order of the tab (newest first). */
	public abstract long getTime();

	public abstract int getType();
}
