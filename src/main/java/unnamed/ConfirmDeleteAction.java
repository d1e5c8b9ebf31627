/*
 * Before a node is deleted, asks the user to confirm in a dialog titled with formatted strings and
 * naming the node. The delete listener is attached only to the positive button.
 */
package unnamed;

import android.app.AlertDialog;

import im.mercury.android.msn.contactlist.ContactListActivity;

// Shows a confirmation dialog before deleting the node
final class ConfirmDeleteAction extends ActionItem {
  final ContactListActivity activity;
  final AppContext appContext;
  final ResourceNode resourceNode;

  ConfirmDeleteAction(ContactListActivity app, AppContext context, ResourceNode node) {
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
    // Once the activity stops running or the context dies, nothing is shown, but the action still
    // reports true.
    if (activity.isRunning() && appContext.isAlive()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(Formatter.get(StringResources.translate("")));
      builder.setMessage(Formatter.format(StringResources.translate(""),
          resourceNode.getDisplayName()));
      builder.setPositiveButton(Formatter.get(StringResources.translate("")), new DeleteConfirmListener(this,
          StringResources.translate("")));
      // A null listener makes the negative button just close the dialog.
      builder.setNegativeButton(Formatter.get(StringResources.translate("")), null);
      builder.show();
    }

    return true;
  }
}
