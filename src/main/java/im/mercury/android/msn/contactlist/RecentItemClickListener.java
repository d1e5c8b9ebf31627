package im.mercury.android.msn.contactlist;

import android.widget.AdapterView;

import unnamed.ContactListItem;
import unnamed.ItemClickHandler;

/**
 * Opens the row tapped in the recent list (the conversation with its contact).
 */
final class RecentItemClickListener extends ItemClickHandler {

  private final ContactListActivity activity;

  RecentItemClickListener(ContactListActivity activity, String name) {
    super(name);
    this.activity = activity;
  }

  @Override
  public final void onItemPicked(AdapterView parent, int position) {
    Object item = parent.getAdapter().getItem(position);
    if (item instanceof ContactListItem && ((ContactListItem) item).isAvailable())
      ((ContactListItem) item).openContact(activity);
  }
}
