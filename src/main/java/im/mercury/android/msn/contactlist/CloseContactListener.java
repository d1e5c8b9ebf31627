package im.mercury.android.msn.contactlist;

import android.view.MenuItem;

import unnamed.ResourceNode;

/**
 * Context menu item: closes the conversation with the contact, or takes it off the recent list.
 */
final class CloseContactListener implements MenuItem.OnMenuItemClickListener {

  private final ContactListActivity activity;
  private final ResourceNode contact;

  CloseContactListener(ContactListActivity activity, ResourceNode contact) {
    this.activity = activity;
    this.contact = contact;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    activity.handleInvite(contact);
    return true;
  }
}
