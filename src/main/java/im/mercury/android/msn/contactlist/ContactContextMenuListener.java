/*
 * Builds the long-press menu for the contact list. A group row gets its name as header and the
 * group items from ContactRowMenus; a contact row gets its path as header, an Open item and the
 * contact items. Any other menu info or row leaves the menu empty, and failures are reported under
 * the listener's name.
 */
package im.mercury.android.msn.contactlist;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import unnamed.ContactRowMenus;
import unnamed.ErrorReporter;
import unnamed.GroupNode;
import unnamed.R;
import unnamed.ResourceNode;

final class ContactContextMenuListener implements View.OnCreateContextMenuListener {

  private final ContactListActivity activity;
  private final String name;

  ContactContextMenuListener(ContactListActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    try {
      if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo))
        return;
      int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
      // Reads the row through the list's adapter, so the position maps to the same header or
      // contact the list shows.
      Object item = activity.contactListView.getAdapter().getItem(position);
      if (item instanceof GroupNode) {
        menu.setHeaderTitle(((GroupNode) item).getName());
        ContactRowMenus.fillGroup(activity, activity.account, (GroupNode) item, menu);
        return;
      }
      if (!(item instanceof ResourceNode))
        return;
      ResourceNode contact = (ResourceNode) item;
      menu.setHeaderTitle(contact.getPath());
      menu.add(R.string.contact_open).setOnMenuItemClickListener(new OpenContactListener(activity, contact));
      ContactRowMenus.fillContact(activity, activity.account, contact, menu);
    } catch (Throwable t) {
      ErrorReporter.report(name, t);
    }
  }
}
