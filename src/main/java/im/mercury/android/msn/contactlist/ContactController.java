package im.mercury.android.msn.contactlist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import im.mercury.android.debug.DebugListView;

import unnamed.AppContext;
import unnamed.ResourceNode;

/**
 * Keeps one account's contact list for the contact list screen: its rows, the
 * search filter over them, the screen that shows them and the lists to refresh.
 * The rows are filled when a screen first shows them, and again each time the
 * account's contacts change (the roster's flush runs this controller).
 */
public final class ContactController implements Runnable {

  private final AppContext account;
  private final ContactModel model = new ContactModel();
  private final List listeners = new ArrayList();
  private String filter;
  private boolean loaded;
  private boolean paused;
  // 0 = by name, 1 = by status
  private int sortOrder;

  public ContactController(AppContext account) {
    this.account = account;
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

  /** Fills the rows with the account's contacts, in the order the account keeps them. */
  public final void load() {
    ResourceNode[] contacts = account.getContacts().getAll();
    Arrays.sort(contacts, new ContactOrder(sortOrder));
    model.getSource().clear();
    for (int i = 0; i < contacts.length; i++)
      model.getSource().insert(i, contacts[i]);
    loaded = true;
    notifyListeners();
  }

  /** Orders the rows by name (0) or by status (1), then fills them again. */
  public final void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
    load();
  }

  public final boolean isFiltered() {
    return filter != null && filter.length() > 0;
  }

  public final String getFilter() {
    return filter;
  }

  public final void setFilter(String filter) {
    this.filter = filter;
    notifyListeners();
  }

  /** Whether the contact passes the search filter. */
  public final boolean matches(ResourceNode contact) {
    return !isFiltered() || contact.isMatch(filter);
  }

  /** The screen that shows the rows now, or null; a screen that shows them resumes the refreshes. */
  public final void setActivity(ContactListActivity activity) {
    if (activity != null) {
      paused = false;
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

  /** Refreshes the lists that show the rows, while the screen is not paused. */
  public final void notifyListeners() {
    if (paused)
      return;
    DebugListView[] views;
    synchronized (listeners) {
      views = (DebugListView[]) listeners.toArray(new DebugListView[listeners.size()]);
    }
    for (int i = 0; i < views.length; i++)
      views[i].notifyDataSetChanged();
  }
}
