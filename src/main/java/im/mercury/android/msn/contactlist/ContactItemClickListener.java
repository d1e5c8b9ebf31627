/*
 * Handles a tap on a contact list row: the item at the position is read through the adapter, and
 * only contact rows open a conversation, so group headers are ignored.
 */
package im.mercury.android.msn.contactlist;

import android.widget.AdapterView;

import unnamed.ItemClickHandler;
import unnamed.ResourceNode;

class ContactItemClickListener extends ItemClickHandler {

  private final ContactListActivity activity;

  ContactItemClickListener(ContactListActivity activity, String name) {
    super(name);
    this.activity = activity;
  }

  @Override
  public final void onItemPicked(AdapterView parent, int position) {
    Object item = parent.getAdapter().getItem(position);
    if (item instanceof ResourceNode)
      activity.openConversation((ResourceNode) item);
  }
}
