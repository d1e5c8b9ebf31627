package im.mercury.android.msn.contactlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.ResourceNode;

/**
 * Shows the rows of the account's contact list that pass the search filter.
 */
class ContactAdapter extends BaseAdapter {

  final ContactListActivity activity;
  final List items = new ArrayList();

  ContactAdapter(ContactListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return position < items.size() ? items.get(position) : null;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent) {
    TextView row;
    if (view instanceof TextView) {
      row = (TextView) view;
    } else {
      row = new TextView(activity);
      int padding = DensityUtil.dpToPx(8F);
      row.setPadding(padding, padding, padding, padding);
      row.setTextSize(16f);
    }
    ResourceNode contact = (ResourceNode) getItem(position);
    row.setText(contact == null ? "" : contact.getPath());
    return row;
  }

  @Override
  public final void notifyDataSetChanged() {
    items.clear();
    fill();
    super.notifyDataSetChanged();
  }

  /** Takes the rows to show into items. */
  void fill() {
    ContactController controller = activity.contactController;
    if (activity.contactSource != null && controller != null) {
      Object[] rows = activity.contactSource.toArray(new ResourceNode[0]);
      for (int i = 0; i < rows.length; i++) {
        if (controller.matches((ResourceNode) rows[i]))
          items.add(rows[i]);
      }
    }
  }
}
