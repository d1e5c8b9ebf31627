package im.mercury.android.msn.contactlist;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import unnamed.ErrorReporter;
import unnamed.Formatter;
import unnamed.ResourceNode;
import unnamed.StringResources;

/**
 * The context menu of a contact in the recent list: open the conversation, or close it and
 * take the contact off the list.
 */
final class ContextMenuListener implements View.OnCreateContextMenuListener {

  private final ContactListActivity activity;
  private final String name;

  ContextMenuListener(ContactListActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    try {
      if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo))
        return;
      int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
      Object item = activity.recentListView.getAdapter().getItem(position);
      if (!(item instanceof ResourceNode))
        return;
      ResourceNode contact = (ResourceNode) item;
      menu.setHeaderTitle(contact.getPath());
      menu.add(Formatter.getString(StringResources.decode(""))).setOnMenuItemClickListener(new OpenContactListener(activity, contact));
      menu.add(Formatter.getString(StringResources.decode(""))).setOnMenuItemClickListener(new CloseContactListener(activity, contact));
    } catch (Throwable t) {
      ErrorReporter.report(name, t);
    }
  }
}
