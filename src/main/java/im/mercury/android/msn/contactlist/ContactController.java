/*
 * Keeps an account's contacts in a ContactModel, sorted by name or with offline contacts last, and
 * tells the registered list views when the data or filter changes. The account's contacts call run
 * on flush, which reloads, and setSortOrder reloads too; setFilter only notifies, since filtering
 * happens when adapters call matches. pause drops notifications until setActivity gets a non-null
 * activity, which also loads once if nothing has been loaded.
 */
package im.mercury.android.msn.contactlist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import im.mercury.android.debug.DebugListView;

import unnamed.AppContext;
import unnamed.ResourceNode;

public final class ContactController implements Runnable {

  private final AppContext account;
  private final ContactModel model = new ContactModel();
  /**
   * Guarded by its own monitor: add, remove and the copy in notifyListeners all lock it.
   */
  private final List listeners = new ArrayList();
  private String filter;
  private boolean loaded;
  private boolean paused;
  // 0 = by name, 1 = by status
  private int sortOrder;

  public ContactController(AppContext account) {
    this.account = account;
    // Registers this controller as the flush callback, so each flush of the contacts reloads the
    // model.
    account.getContacts().setOnFlush(this);
  }

  @Override
  public final void run() {
    load();
  }

  public final ContactModel getModel() {
    return model;
  }

  public final boolean isLoaded() {
    return loaded;
  }

  public final void load() {
    ResourceNode[] contacts = account.getContacts().getAll();
    Arrays.sort(contacts, new ContactOrder(sortOrder));
    // The source is cleared and then refilled index by index in sorted order.
    model.getSource().clear();
    for (int i = 0; i < contacts.length; i++)
      model.getSource().insert(i, contacts[i]);
    // Set even when there are no contacts, so setActivity will not reload an empty list.
    loaded = true;
    notifyListeners();
  }

  public final void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
    load();
  }

  public final boolean isFiltered() {
    // A null and an empty filter both count as no filter, so matches lets every contact through.
    return filter != null && filter.length() > 0;
  }

  public final String getFilter() {
    return filter;
  }

  public final void setFilter(String filter) {
    this.filter = filter;
    notifyListeners();
  }

  public final boolean matches(ResourceNode contact) {
    return !isFiltered() || contact.isMatch(filter);
  }

  public final void setActivity(ContactListActivity activity) {
    if (activity != null) {
      paused = false;
      // Loading happens only on an attach before anything was loaded; later attaches just resume
      // notifications.
      if (!loaded)
        load();
    }
  }

  public final void pause() {
    paused = true;
  }

  public final void addListener(DebugListView listView) {
    synchronized (listeners) {
      if (!listeners.contains(listView))
        listeners.add(listView);
    }
  }

  public final void removeListener(DebugListView listView) {
    synchronized (listeners) {
      listeners.remove(listView);
    }
  }

  public final void notifyListeners() {
    // While paused, changes are dropped rather than queued; the next reload or filter change after
    // resuming brings the views up to date.
    if (paused)
      return;
    DebugListView[] views;
    synchronized (listeners) {
      // Copies under the lock and notifies outside it, so a listener removed during notification
      // does not disturb the loop.
      views = (DebugListView[]) listeners.toArray(new DebugListView[listeners.size()]);
    }
    for (int i = 0; i < views.length; i++)
      views[i].notifyDataSetChanged();
  }
}
