/*
 * Abstract contract for a row in the contact list: each row supplies its view, context menu
 * entries, open action, query matching, a time value and a type, and says whether it is available.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import im.mercury.android.debug.DebugListView;
import im.mercury.android.msn.contactlist.ContactListActivity;

public abstract class ContactListItem
{
	public abstract View getView(ContactListActivity activity, View view, DebugListView listView, StoredSettings task);

	public abstract boolean isAvailable();

	public abstract void addContextMenuItems(ContactListActivity activity, AppContext account, ContextMenu menu);

	public abstract void openContact(ContactListActivity activity);

	public abstract boolean matchesQuery(String query);

	public abstract long getTime();

	public abstract int getType();
}
