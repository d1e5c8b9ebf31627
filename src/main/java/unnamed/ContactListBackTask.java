package unnamed;

import im.mercury.android.msn.contactlist.ContactListActivity;

final class ContactListBackTask extends ActionItem {

    private ContactListActivity activity;

    ContactListBackTask(ContactListActivity activity1) {
        super(28);
        activity = activity1;
    }

    @Override
    public final boolean perform() {
        if (activity.isRunning()) {
            activity.showSortDialog();
        }
        return true;
    }
}
