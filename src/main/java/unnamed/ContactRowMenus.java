package unnamed;

import android.view.ContextMenu;

import im.mercury.android.msn.contactlist.ContactListActivity;

/**
 * The context menus of the contacts tab's rows.  A contact's: the contact menu
 * (ContactListContextMenu), its new name, hide or show, delete, and going
 * offline; a group's: adding a contact, deleting the group (refused while it holds contacts).
 */
public final class ContactRowMenus {

	private ContactRowMenus() {
	}

	public static void fillContact(ContactListActivity activity, AppContext account, ResourceNode contact, ContextMenu menu) {
		new ContactListContextMenu(activity, new ContactMenuState(account, contact)).onCreateContextMenu(activity, account, menu);
		ContactHolder holder = new ContactHolder(new ContactEntry(account.getSession(), contact), contact.getAddress());
		menu.add(ItemLabels.label(StringResources.translate(""))).setOnMenuItemClickListener(new EditContactAction(holder, StringResources.translate(""), activity, account));
		if (contact.isHideable()) {
			if (contact.hasAttribute(Attribute.HIDDEN))
				menu.add(ItemLabels.label(StringResources.translate(""))).setOnMenuItemClickListener(new ShowContactAction(activity, account, contact));
			else
				menu.add(ItemLabels.label(StringResources.translate(""))).setOnMenuItemClickListener(new HideContactAction(activity, account, contact));
		}
		menu.add(ItemLabels.label(StringResources.translate(""))).setOnMenuItemClickListener(new ConfirmDeleteAction(activity, account, contact));
		menu.add(ItemLabels.label(StringResources.translate(""))).setOnMenuItemClickListener(new ToggleAction(activity, account));
	}

	public static void fillGroup(ContactListActivity activity, AppContext account, GroupNode group, ContextMenu menu) {
		ContactEntry entry = new ContactEntry(account.getSession(), null);
		entry.setState(group.getChildren().length);
		ContactHolder holder = new ContactHolder(entry, group.getName());
		menu.add(ItemLabels.label(StringResources.translate(""))).setOnMenuItemClickListener(new AddContactAction(holder, StringResources.translate(""), activity, account));
		menu.add(ItemLabels.label(StringResources.translate(""))).setOnMenuItemClickListener(new DeleteConfirmAction(holder, StringResources.translate(""), activity, account));
	}
}
