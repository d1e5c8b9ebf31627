package unnamed;

import android.content.Context;

// The address asked for by AddContactAction: the contact is added to the account's list
final class AddContactDialog extends BaseMessenger {
	private final AddContactAction host;

	AddContactDialog(AddContactAction host, Context context, String name) {
		super(context, name);
		this.host = host;
	}

	@Override
	public final void onText(String address) {
		if (address.trim().length() == 0) {
			host.activity.showMessage(host.activity.getString(R.string.add_contact_empty));
			return;
		}
		if (host.activity.isRunning() && host.controller.isReady())
			host.controller.getMessenger().add(address.trim());
	}
}
