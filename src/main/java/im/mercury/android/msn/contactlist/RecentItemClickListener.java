package im.mercury.android.msn.contactlist;

/**
 * Opens the conversation with the contact tapped in the recent list.
 */
final class RecentItemClickListener extends ContactItemClickListener {

  RecentItemClickListener(ContactListActivity activity, String name) {
    super(activity, name);
  }
}
