/*
 * Menu action that shows one of two alert dialogs depending on the contact entry's state. It uses
 * the same running-and-ready guard as the other contact actions, and a missing entry throws before
 * any dialog is built.
 */
package unnamed;

import android.app.AlertDialog;

import im.mercury.android.msn.contactlist.ContactListActivity;

final class DeleteConfirmAction extends ActionItem {
	final ContactHolder contact;
	final ContactListActivity activity;
	final AppContext controller;

	DeleteConfirmAction(ContactHolder contact, String label,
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

			AlertDialog.Builder builder;

			// Any nonzero state gets an informational dialog whose single button has no listener,
			// so pressing it only dismisses the dialog; state 0 gets a confirmation with two
			// buttons.
			if (entry.getState() != 0) {
				builder = new AlertDialog.Builder(activity);
				builder.setTitle(ItemLabels
						.getLabel(StringResources.translate("")));
				builder.setMessage(ItemLabels
						.getLabel(StringResources.translate("")));
				builder.setPositiveButton(
						ItemLabels.getLabel(StringResources.translate("")), null);
				builder.show();
			} else {
				builder = new AlertDialog.Builder(activity);
				builder.setTitle(ItemLabels
						.getLabel(StringResources.translate("")));
				builder.setMessage(ItemLabels
						.getLabel(StringResources.translate("")));
				// Only the positive button carries a DialogHandler bound to this action, so the
				// follow-up work runs only on confirmation; the negative button just dismisses.
				builder.setPositiveButton(
						ItemLabels.getLabel(StringResources.translate("")),
						new DialogHandler(this,
								StringResources.translate("")));
				builder.setNegativeButton(
						ItemLabels.getLabel(StringResources.translate("")),
						null);
				builder.show();
			}
		}
		// Returns true on every path, including when the guard fails.
		return true;
	}

}
