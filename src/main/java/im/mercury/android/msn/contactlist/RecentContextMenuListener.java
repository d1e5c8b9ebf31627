/*
 * Builds the long-press menu for the recent list by letting the row at the pressed position add
 * its own items; failures are reported under the listener's name.
 */
package im.mercury.android.msn.contactlist;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import unnamed.ConversationListItem;
import unnamed.ContactListItem;
import unnamed.ErrorReporter;
import unnamed.ResourceNode;

final class RecentContextMenuListener implements View.OnCreateContextMenuListener {

  private final ContactListActivity activity;
  private final String name;

  RecentContextMenuListener(ContactListActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    try {
      if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo))
        return;
      int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
      // Cast to RecentAdapter because both row and getItem's mapping from position to contact are
      // needed here.
      RecentAdapter adapter = (RecentAdapter) activity.recentListView.getAdapter();
      ContactListItem row = adapter.row(position);
      // a conversation's row offers its contact's menu
      if (row instanceof ConversationListItem)
        row = RecentAdapter.contactRow(activity.account, (ResourceNode) adapter.getItem(position));
      // A conversation row has by now been swapped for a new contact row built from the contact
      // that getItem returns for that position.
      row.addContextMenuItems(activity, activity.account, menu);
    } catch (Throwable t) {
      ErrorReporter.report(name, t);
    }
  }
}
