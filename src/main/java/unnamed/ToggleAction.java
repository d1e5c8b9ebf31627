/*
 * Menu action, built with the value 81 for its superclass, that sets the account session inactive
 * when the screen is running and the account is ready.
 */
package unnamed;

import im.mercury.android.msn.contactlist.ContactListActivity;

final class ToggleAction extends ActionItem {
	private ContactListActivity activity;
	private AppContext account;

	ToggleAction(ContactListActivity activity, AppContext account) {
		super(81);
		this.activity = activity;
		this.account = account;
	}

	@Override
	public final boolean perform() {
		if (activity.isRunning() && account.isReady()) {
			account.getSession().setActive(false);
		}
		// Returns true whether or not the session was changed.
		return true;
	}

}
