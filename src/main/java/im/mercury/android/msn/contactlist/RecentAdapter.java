package im.mercury.android.msn.contactlist;

import java.util.List;

import unnamed.AppContext;

/**
 * Shows the account's recent contacts, the newest first.
 */
final class RecentAdapter extends ContactAdapter {

  RecentAdapter(ContactListActivity activity) {
    super(activity);
  }

  @Override
  final void fill() {
    AppContext account = activity.getAccount();
    if (account != null && account.getRecentList() != null) {
      List recent = account.getRecentList();
      synchronized (recent) {
        for (int i = recent.size() - 1; i >= 0; i--)
          items.add(recent.get(i));
      }
    }
  }
}
