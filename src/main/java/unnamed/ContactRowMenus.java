/*
 * Builds context menus for contact list rows. Contact rows get the shared contact menu plus
 * rename, show or hide, delete and go-offline items. Group rows get add-contact and delete-group
 * items. Each item's click listener carries the account and the target it acts on.
 */
package unnamed;

import android.view.ContextMenu;

import im.mercury.android.msn.contactlist.ContactListActivity;

public final class ContactRowMenus {

	private ContactRowMenus() {
	}

	public static void fillContact(ContactListActivity activity, AppContext account, ResourceNode contact, ContextMenu menu) {
		new ContactListContextMenu(activity, new ContactMenuState(account, contact)).onCreateContextMenu(activity, account, menu);
		ContactHolder holder = new ContactHolder(new ContactEntry(account.getSession(), contact), contact.getAddress());
		menu.add(R.string.contact_rename).setOnMenuItemClickListener(new EditContactAction(holder, "rename", activity, account));
		// Only hideable contacts get a visibility item, and it offers the opposite of the current
		// hidden flag.
		if (contact.isHideable()) {
			if (contact.hasAttribute(Attribute.HIDDEN))
				menu.add(R.string.contact_show).setOnMenuItemClickListener(new ShowContactAction(activity, account, contact));
			else
				menu.add(R.string.contact_hide).setOnMenuItemClickListener(new HideContactAction(activity, account, contact));
		}
		menu.add(R.string.contact_delete).setOnMenuItemClickListener(new ConfirmDeleteAction(activity, account, contact));
		menu.add(R.string.contact_go_offline).setOnMenuItemClickListener(new ToggleAction(activity, account));
	}

	public static void fillGroup(ContactListActivity activity, AppContext account, GroupNode group, ContextMenu menu) {
		ContactEntry entry = new ContactEntry(account.getSession(), null);
		// A group's entry has no contact, and its state is set to the group's child count.
		entry.setState(group.getChildren().length);
		ContactHolder holder = new ContactHolder(entry, group.getName());
		menu.add(R.string.group_add_contact).setOnMenuItemClickListener(new AddContactAction(holder, "add contact", activity, account));
		menu.add(R.string.group_delete).setOnMenuItemClickListener(new DeleteConfirmAction(holder, "delete group", activity, account));
	}
}
