/*
 * Looks up the attachment file stored for the node under the context's owner. It hands that file
 * to the intent helper to open from the contact list activity.
 */
package unnamed;

import im.mercury.android.msn.contactlist.ContactListActivity;

import java.io.File;

// Defines an action for opening a chosen file
final class OpenFileAction extends ActionItem {
  private ContactListActivity activity;
  private AppContext appContext;
  private ResourceNode resourceNode;

  OpenFileAction(ContactListActivity app, AppContext context, ResourceNode node) {
    super(20);
    activity = app;
    appContext = context;
    resourceNode = node;
  }

  /*
   * Overridden methods
   */

  @Override
  public final boolean perform() {
    // Like the other contact actions, this is guarded, and true is returned even when nothing is
    // opened.
    if (activity.isRunning() && appContext.isAlive()) {
      File file = AttachmentFiles.getFile(appContext.getOwner(), resourceNode);
      IntentFormatter.open(activity, file);
    }

    return true;
  }
}
