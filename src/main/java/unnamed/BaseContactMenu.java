/*
 * Base for context menus on the contact list. A menu is built per activity and context from the
 * host and the contact's menu state.
 */
package unnamed;

import android.view.ContextMenu;

import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.msn.contactlist.ContactListHost;

public abstract class BaseContactMenu {

  protected final ContactListHost host;
  protected final ContactMenuState presenceState;

  protected BaseContactMenu(ContactListHost host, ContactMenuState state) {
    this.host = host;
    this.presenceState = state;
  }

  public abstract void onCreateContextMenu(ContactListActivity activity, AppContext context, ContextMenu contextMenu);

  /**
   * Does nothing by default; subclasses override it to react when the menu closes.
   */
  public void onContextMenuDismissed(ContactListActivity activity) {
  }
}
