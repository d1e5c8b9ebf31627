package unnamed;

import im.mercury.android.msn.contactlist.ContactListActivity;

final class ToggleAction extends ActionItem {
	private ContactListActivity activity;
	private AppContext controller;

	ToggleAction(ContactListActivity activity, AppContext controller) {
		super(81);
		this.activity = activity;
		this.controller = controller;
	}

	@Override
	public final boolean perform() {
		if (activity.isRunning() && controller.isReady()) {
			controller.getSession().setActive(false);
		}
		return true;
	}

}
