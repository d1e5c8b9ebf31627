/*
 * Supplies three pages to a titled pager: position 0 is the status page, 1 the contact list and
 * any other position the recent list, each with the matching tab title string. The views are read
 * from the activity on every call, so they must exist before the pager asks.
 */
package im.mercury.android.msn.contactlist;

import android.view.View;

import unnamed.R;
import unnamed.TitleAdapter;

final class PagerListener extends TitleAdapter {

  private final ContactListActivity activity;

  PagerListener(ContactListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int getCount() {
    return 3;
  }

  @Override
  public final View getPage(int position) {
    switch (position) {
    case 0:
      return activity.statusPage;
    case 1:
      return activity.contactListView;
    default:
      return activity.recentListView;
    }
  }

  @Override
  public final String getTitle(int position) {
    switch (position) {
    case 0:
      return activity.getString(R.string.tab_status);
    case 1:
      return activity.getString(R.string.tab_contacts);
    default:
      return activity.getString(R.string.tab_recent);
    }
  }
}
