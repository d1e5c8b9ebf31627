/*
 * Lists the account's recent contacts newest first, reusing ContactAdapter's rebuild-on-count
 * cycle with its own fill. fill gathers rows from three sources, the session cache snapshot, open
 * conversations that have a last message and the account's recent list, keeping a contacts list in
 * step with items. It then sorts both by row time, newest first, and keeps one row per contact.
 * getItem returns the contact behind a row, row returns the row itself, and getView lets the row
 * draw itself.
 */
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
import unnamed.ConversationListItem;
import unnamed.ContactListItem;
import unnamed.ResourceNode;

final class RecentAdapter extends ContactAdapter {

  RecentAdapter(ContactListActivity activity) {
    super(activity);
  }

  @Override
  public final Object getItem(int position) {
    Object row = super.getItem(position);
    // Rows of either known kind map to the contact at the same index; add and the final loop keep
    // both lists the same length.
    return row instanceof ContactItemAdapter || row instanceof ConversationListItem ? contacts.get(position) : row;
  }

  final ContactListItem row(int position) {
    return (ContactListItem) super.getItem(position);
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent) {
    AppContext account = activity.getAccount();
    return row(position).getView(activity, view, activity.recentListView, account == null ? null : account.getBackup());
  }

  /**
   * Parallel to items: entry i is the contact of row i.
   */
  private final List contacts = new ArrayList();

  @Override
  final void fill() {
    contacts.clear();
    AppContext account = activity.getAccount();
    if (account == null)
      return;
    String filter = activity.contactController == null ? null : activity.contactController.getFilter();
    // The snapshot is taken first so the array read next reflects the cache as it is now.
    account.getSessionCache().takeSnapshot();
    CacheEntry[] recent = account.getSessionCache().getSnapshot();
    for (int i = 0; i < recent.length; i++)
      if (recent[i] != null && recent[i].getContact() != null)
        add(new ContactItemAdapter(recent[i]), recent[i].getContact(), filter);
    // the open conversations that a message passed, by their last one
    AbstractItemManager conversations = account.getConversations();
    // The store size is read on each pass, and a null manager ends the loop at once.
    for (int i = 0; conversations != null && i < conversations.getStore().size(); i++)
      if (conversations.getItemByIndex(i) instanceof Conversation) {
        Conversation conversation = (Conversation) conversations.getItemByIndex(i);
        if (conversation.getLastMessage() != null)
          add(new ConversationListItem(conversation), conversation.getContact(), filter);
      }
    // the contacts of the conversations opened (the account's recent list, newest first), with no time
    List opened = account.getRecentList();
    synchronized (opened) {
      // Read while holding the list's own lock, walking from the end so the last entry is added
      // first.
      for (int i = opened.size() - 1; i >= 0; i--)
        add(contactRow(account, (ResourceNode) opened.get(i)), (ResourceNode) opened.get(i), filter);
    }
    // Pairs each row with its contact so sorting keeps them together.
    Object[][] rows = new Object[items.size()][];
    for (int i = 0; i < rows.length; i++)
      rows[i] = new Object[] { items.get(i), contacts.get(i) };
    Arrays.sort(rows, new Comparator() {
      @Override
      public int compare(Object a, Object b) {
        // Compares b with a, so larger times come first: times 30, 10, 20 sort to 30, 20, 10.
        return Long.compare(((ContactListItem) ((Object[]) b)[0]).getTime(), ((ContactListItem) ((Object[]) a)[0]).getTime());
      }
    });
    items.clear();
    contacts.clear();
    // a contact's latest row only (of the same time, the one added first)
    for (int i = 0; i < rows.length; i++)
      if (!contacts.contains(rows[i][1])) {
        items.add(rows[i][0]);
        contacts.add(rows[i][1]);
      }
  }

  /**
   * Builds a row for a contact from a new cache entry keyed by the account's string form; used for
   * the recent list and for the context menu of conversation rows.
   */
  static ContactItemAdapter contactRow(AppContext account, ResourceNode contact) {
    CacheEntry entry = new CacheEntry(String.valueOf(account));
    entry.update(contact, false, null);
    return new ContactItemAdapter(entry);
  }

  private void add(ContactListItem item, ResourceNode contact, String filter) {
    // A null or empty filter admits every row; otherwise the row decides through matchesQuery, and
    // items and contacts grow together so their indexes stay paired.
    if (filter == null || filter.length() == 0 || item.matchesQuery(filter)) {
      items.add(item);
      contacts.add(contact);
    }
  }
}
