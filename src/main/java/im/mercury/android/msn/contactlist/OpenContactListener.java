/*
 * Menu item handler that opens a conversation with the contact it was created for and reports the
 * click as handled.
 */
package im.mercury.android.msn.contactlist;

import android.view.MenuItem;

import unnamed.ResourceNode;

final class OpenContactListener implements MenuItem.OnMenuItemClickListener {

  private final ContactListActivity activity;
  private final ResourceNode contact;

  OpenContactListener(ContactListActivity activity, ResourceNode contact) {
    this.activity = activity;
    this.contact = contact;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    activity.openConversation(contact);
    return true;
  }
}
