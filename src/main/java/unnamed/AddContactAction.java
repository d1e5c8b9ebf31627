package unnamed;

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

			if (entry == null) {
				throw new NullPointerException(StringResources.translate(""));
			}

			String message = StringResources.translate("");

			AddContactDialog dialog = new AddContactDialog(this, activity, message);

			// text input with sentence capitalization
			int type = 8193;

			dialog.setInput(null, type);

			message = StringResources.translate("");
			String label = ItemLabels.getLabel(message);

			dialog.setTitle(label);

			dialog.show();
		}
		return true;
	}

}
