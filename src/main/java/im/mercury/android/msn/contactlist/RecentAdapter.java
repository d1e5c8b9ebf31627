package im.mercury.android.msn.contactlist;

import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Comparator;

import im.mercury.android.msn.convo.Conversation;

import unnamed.AbstractItemManager;
import unnamed.AppContext;
import unnamed.CacheEntry;
import unnamed.ContactItemAdapter;
import unnamed.ContactListAdapter2;
import unnamed.ContactListItem;

/**
 * Shows the recent tab's rows, the newest first: the contacts chatted with
 * (the account's SessionCache, each a ContactItemAdapter) and the open
 * conversations (each a ContactListAdapter2), those that pass the search filter.
 */
final class RecentAdapter extends ContactAdapter {

  RecentAdapter(ContactListActivity activity) {
    super(activity);
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent) {
    AppContext account = activity.getAccount();
    return ((ContactListItem) getItem(position)).getView(activity, view, activity.recentListView, account == null ? null : account.getBackup());
  }

  @Override
  final void fill() {
    AppContext account = activity.getAccount();
    if (account == null)
      return;
    String filter = activity.contactController == null ? null : activity.contactController.getFilter();
    account.getSessionCache().takeSnapshot();
    CacheEntry[] recent = account.getSessionCache().getSnapshot();
    for (int i = 0; i < recent.length; i++)
      if (recent[i] != null && recent[i].getContact() != null)
        add(new ContactItemAdapter(recent[i]), filter);
    AbstractItemManager conversations = account.getConversations();
    for (int i = 0; conversations != null && i < conversations.getStore().size(); i++)
      if (conversations.getItemByIndex(i) instanceof Conversation)
        add(new ContactListAdapter2((Conversation) conversations.getItemByIndex(i)), filter);
    ContactListItem[] rows = (ContactListItem[]) items.toArray(new ContactListItem[items.size()]);
    Arrays.sort(rows, new Comparator() {
      @Override
      public int compare(Object a, Object b) {
        return Long.compare(((ContactListItem) b).getTime(), ((ContactListItem) a).getTime());
      }
    });
    items.clear();
    items.addAll(Arrays.asList(rows));
  }

  private void add(ContactListItem item, String filter) {
    if (filter == null || filter.length() == 0 || item.matchesQuery(filter))
      items.add(item);
  }
}
