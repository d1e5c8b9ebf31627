/*
 * Flattens the activity's contacts into a list: each group header is followed by that group's
 * contacts that pass the controller's filter. The item list is rebuilt from scratch in getCount,
 * so it reflects contactSource at the moment the view asks for its size, and getItem and getView
 * read that cached list. Rows are plain text views showing a group name with a count, or a
 * contact's path and state label.
 */
package im.mercury.android.msn.contactlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConnectionEntry;
import unnamed.DensityUtil;
import unnamed.Group;
import unnamed.GroupNode;
import unnamed.ResourceNode;

class ContactAdapter extends BaseAdapter {

  final ContactListActivity activity;
  /**
   * Mixed list of GroupNode headers and ResourceNode contacts, rebuilt by fill and read by
   * position.
   */
  final List items = new ArrayList();

  ContactAdapter(ContactListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int getCount() {
    // Because the list is rebuilt on each count, getItem positions match only the items from the
    // latest getCount.
    items.clear();
    fill();
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    // An out-of-range position gives null, which getView turns into an empty row.
    return position < items.size() ? items.get(position) : null;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    TextView row;
    // A recycled view is reused only when it is a TextView; otherwise a new padded 16sp row is
    // made.
    if (view instanceof TextView) {
      row = (TextView) view;
    } else {
      row = new TextView(activity);
      int padding = DensityUtil.dpToPx(8F);
      row.setPadding(padding, padding, padding, padding);
      row.setTextSize(16f);
    }
    Object item = getItem(position);
    if (item instanceof GroupNode) {
      GroupNode group = (GroupNode) item;
      row.setText(group.getName() + " (" + group.getConnectedCount() + ")");
    } else {
      ResourceNode contact = (ResourceNode) item;
      row.setText(contact == null ? "" : contact.getPath() + " - " + contact.getState().getLabel());
    }
    return row;
  }

  void fill() {
    ContactController controller = activity.contactController;
    // Without a source or a controller nothing is added, so the list stays empty.
    if (activity.contactSource != null && controller != null) {
      Object[] rows = activity.contactSource.toArray(new ResourceNode[0]);
      // LinkedHashMap keeps groups in the order their first matching contact appears: contacts c1
      // in Work, c2 in Home, c3 in Work give Work, c1, c3, Home, c2.
      Map groups = new LinkedHashMap();
      for (int i = 0; i < rows.length; i++) {
        ResourceNode contact = (ResourceNode) rows[i];
        if (!controller.matches(contact))
          continue;
        Group group = contact.getGroup();
        // Contacts with no group, or a group with no name, share the group keyed by the empty
        // string.
        String name = group == null || group.getName() == null ? "" : group.getName();
        List members = (List) groups.get(name);
        if (members == null)
          groups.put(name, members = new ArrayList());
        members.add(contact);
      }
      for (Object entry : groups.entrySet()) {
        List members = (List) ((Map.Entry) entry).getValue();
        // Each header takes the session of its group's first member; a key is only put together
        // with a member, so the list is never empty.
        GroupNode row = new GroupNode(((ResourceNode) members.get(0)).getSession(), (String) ((Map.Entry) entry).getKey());
        items.add(row);
        for (Object contact : members) {
          // The header also collects a ConnectionEntry for each member.
          row.add(new ConnectionEntry(row.getSession(), (ResourceNode) contact));
          items.add(contact);
        }
      }
    }
  }
}
