/*
 * Hides the node in the contact list, acting only while the activity runs and the app context is
 * alive.
 */
package unnamed;

import im.mercury.android.msn.contactlist.ContactListActivity;

// Defines an action for hiding the contact
final class HideContactAction extends ActionItem {
  private ContactListActivity activity;
  private AppContext appContext;
  private ResourceNode resourceNode;

  HideContactAction(ContactListActivity app, AppContext context, ResourceNode node) {
    super(22);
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
      // Visibility false is applied to the array built from this node. ShowContactAction makes the
      // same call with true.
      appContext.getContacts().setVisible(resourceNode.asArray(), false);
    }

    return true;
  }
}
