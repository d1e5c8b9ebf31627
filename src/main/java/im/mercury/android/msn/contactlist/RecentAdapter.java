package im.mercury.android.msn.contactlist;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import im.mercury.android.msn.convo.Conversation;

import unnamed.AbstractItemManager;
import unnamed.AppContext;
import unnamed.CacheEntry;
import unnamed.ContactItemAdapter;
import unnamed.ContactListAdapter2;
import unnamed.ContactListItem;
import unnamed.ResourceNode;

/**
 * Shows the recent tab's rows, the newest first: the contacts chatted with
 * (the account's SessionCache and its recent list, each a ContactItemAdapter)
 * and the open conversations (each a ContactListAdapter2), those that pass the
 * search filter.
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
    List shown = new ArrayList();
    for (int i = 0; i < recent.length; i++)
      if (recent[i] != null && recent[i].getContact() != null) {
        add(new ContactItemAdapter(recent[i]), filter);
        shown.add(recent[i].getContact());
      }
    // the contacts of the conversations opened (the account's recent list, newest first) that the cache has not seen
    List opened = account.getRecentList();
    synchronized (opened) {
      for (int i = 0; i < opened.size(); i++)
        if (!shown.contains(opened.get(i))) {
          CacheEntry entry = new CacheEntry(String.valueOf(account));
          entry.update((ResourceNode) opened.get(i), false, null);
          add(new ContactItemAdapter(entry), filter);
        }
    }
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
