package im.mercury.android.msn.contactlist;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import unnamed.ErrorReporter;
import unnamed.Formatter;
import unnamed.ResourceNode;
import unnamed.StringResources;

/**
 * The context menu of a contact in the contact list: open the conversation with it.
 */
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
      Object item = activity.contactListView.getAdapter().getItem(position);
      if (!(item instanceof ResourceNode))
        return;
      ResourceNode contact = (ResourceNode) item;
      menu.setHeaderTitle(contact.getPath());
      menu.add(Formatter.getString(StringResources.decode(""))).setOnMenuItemClickListener(new OpenContactListener(activity, contact));
    } catch (Throwable t) {
      ErrorReporter.report(name, t);
    }
  }
}
