/*
 * Menu action that opens a text-input dialog prefilled with the contact's current name. It is
 * guarded by the screen running and the account context being ready, and it throws if the holder
 * has no entry.
 */
package unnamed;

import android.text.InputType;

import im.mercury.android.msn.contactlist.ContactListActivity;

final class EditContactAction extends ActionItem {
	final ContactHolder contact;
	final ContactListActivity activity;
	final AppContext controller;

	EditContactAction(ContactHolder contact, String label,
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

			if (entry == null) {
				throw new NullPointerException(StringResources.translate(""));
			}

			// The message variable is reused: first as the dialog's third constructor argument,
			// later as the key passed to ItemLabels for the title.
			String message = StringResources.translate("");

			MessageSenderImpl dialog = new MessageSenderImpl(this, activity,
					message);

			// Reads the name through contact.entry, the same reference the null check above
			// verified.
			String name = contact.entry.getName();

			// Plain text keyboard that capitalizes sentence starts, matching the add-contact
			// dialog.
			int type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;

			dialog.setInput(name, type);

			message = StringResources.translate("");
			String label = ItemLabels.getLabel(message);

			dialog.setTitle(label);

			dialog.show();
		}
		return true;
	}
}
