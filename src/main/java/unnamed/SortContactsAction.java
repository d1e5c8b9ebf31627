package unnamed;

import im.mercury.android.msn.contactlist.ContactListActivity;

/**
 * Contact list action that opens the sort dialog.
 */
final class SortContactsAction extends ActionItem {

    private ContactListActivity activity;

    SortContactsAction(ContactListActivity activity) {
        super(28);
        this.activity = activity;
    }

    @Override
    public final boolean perform() {
        // The dialog is shown only while the activity is running. The action still reports that it
        // was handled.
        if (activity.isRunning()) {
            activity.showSortDialog();
        }
        return true;
    }
}
