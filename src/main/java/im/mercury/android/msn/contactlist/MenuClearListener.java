/*
 * Menu handler that dismisses every conversation item of the current account and then refreshes
 * the lists; with no account or no conversation manager it only refreshes.
 */
package im.mercury.android.msn.contactlist;

import android.view.MenuItem;

import unnamed.AppContext;
import unnamed.ContactManager;

final class MenuClearListener implements MenuItem.OnMenuItemClickListener {

  private final ContactListActivity activity;

  MenuClearListener(ContactListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    AppContext account = activity.getAccount();
    if (account != null && account.getConversations() != null) {
      ContactManager[] conversations = account.getConversations().getAllItems();
      for (int i = 0; i < conversations.length; i++)
        conversations[i].dismiss();
    }
    activity.refreshLists();
    return true;
  }
}
