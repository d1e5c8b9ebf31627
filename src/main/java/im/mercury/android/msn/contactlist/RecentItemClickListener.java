/*
 * Handles a tap on a row of the recent-contacts list: it fetches the tapped row from the list's
 * adapter and opens that contact for the activity only when the row reports itself available.
 */
package im.mercury.android.msn.contactlist;

import android.widget.AdapterView;

import unnamed.ContactListItem;
import unnamed.ItemClickHandler;

final class RecentItemClickListener extends ItemClickHandler {

  private final ContactListActivity activity;

  RecentItemClickListener(ContactListActivity activity, String name) {
    super(name);
    this.activity = activity;
  }

  @Override
  public final void onItemPicked(AdapterView parent, int position) {
    // The cast means this listener only works on lists backed by a RecentAdapter.
    ContactListItem item = ((RecentAdapter) parent.getAdapter()).row(position);
    if (item.isAvailable())
      item.openContact(activity);
  }
}
