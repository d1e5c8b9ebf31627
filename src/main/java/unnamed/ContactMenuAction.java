/*
 * Action item with id 18, bound to one contact.
 */
package unnamed;

import im.mercury.android.msn.contactlist.ContactListActivity;

// Opens the conversation with the contact
final class ContactMenuAction extends ActionItem {
  private final ContactListActivity activity;
  private final AppContext appContext;
  private final ResourceNode resourceNode;

  ContactMenuAction(ContactListActivity app, AppContext context, ResourceNode node) {
    super(18);
    activity = app;
    appContext = context;
    resourceNode = node;
  }

  @Override
  public final boolean perform() {
    // Skipped while the activity isn't running or the account context is no longer alive; the
    // action still reports itself handled.
    if (activity.isRunning() && appContext.isAlive())
      activity.openConversation(resourceNode);
    return true;
  }
}
