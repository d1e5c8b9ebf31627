/*
 * Menu action that opens an empty text-input dialog for a contact. It does this only when the
 * contact list screen is running and the account context is ready; otherwise perform does nothing.
 */
package unnamed;

import android.text.InputType;

import im.mercury.android.msn.contactlist.ContactListActivity;

final class AddContactAction extends ActionItem {
	private ContactHolder contact;
	final ContactListActivity activity;
	final AppContext controller;

	AddContactAction(ContactHolder contact, String label,
			ContactListActivity activity, AppContext controller) {
		super(label);
		this.contact = contact;
		this.activity = activity;
		this.controller = controller;
	}

	@Override
	public final boolean perform() {
		if (activity.isRunning() && controller.isReady()) {
			ContactEntry entry = contact.entry;

			// A holder without an entry fails fast with a NullPointerException instead of opening
			// a dialog for no contact.
			if (entry == null) {
				throw new NullPointerException(StringResources.translate(""));
			}

			AddContactDialog dialog = new AddContactDialog(this, activity, StringResources.translate(""));

			// Null initial text leaves the field empty; the flags request a plain text keyboard
			// that capitalizes the start of each sentence.
			dialog.setInput(null, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

			dialog.setTitle(ItemLabels.getLabel(StringResources.translate("")));

			dialog.show();
		}
		// Returns true whether or not the dialog was shown.
		return true;
	}

}
