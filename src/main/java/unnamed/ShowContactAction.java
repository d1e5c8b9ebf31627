/*
 * Makes the node visible again in the contact list, acting only while the activity runs and the
 * app context is alive.
 */
package unnamed;

import im.mercury.android.msn.contactlist.ContactListActivity;

// Defines an action for showing a hidden contact
final class ShowContactAction extends ActionItem {
  private ContactListActivity activity;
  private AppContext appContext;
  private ResourceNode resourceNode;

  ShowContactAction(ContactListActivity app, AppContext context, ResourceNode node) {
    super(21);
    activity = app;
    appContext = context;
    resourceNode = node;
  }

  /*
   * Overridden methods
   */

  @Override
  public final boolean perform() {
    if (activity.isRunning() && appContext.isAlive()) {
      appContext.getContacts().setVisible(resourceNode.asArray(), true);
    }

    // True is returned even when the guard skipped the change.
    return true;
  }
}
