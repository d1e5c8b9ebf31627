/*
 * Action item with id 19, bound to one contact, whose perform builds an alert dialog.
 */
package unnamed;

import android.app.AlertDialog;

import im.mercury.android.msn.contactlist.ContactListActivity;

// Shows the contact's name, address, status and message in a dialog
final class ContactDetailsAction extends ActionItem {
  private final ContactListActivity activity;
  private final AppContext appContext;
  private final ResourceNode resourceNode;

  ContactDetailsAction(ContactListActivity app, AppContext context, ResourceNode node) {
    super(19);
    activity = app;
    appContext = context;
    resourceNode = node;
  }

  @Override
  public final boolean perform() {
    // The dialog is shown only while the activity runs and the account context is alive, so a
    // closed screen never gets one.
    if (activity.isRunning() && appContext.isAlive()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(resourceNode.getDisplayName());
      String message = resourceNode.getCurrentMessage();
      // The lines are the address, the status label, then the personal message, with an empty last
      // line when there is no message.
      builder.setMessage(resourceNode.getAddress() + "\n" + resourceNode.getState().getLabel() + "\n"
          + (message == null ? "" : message));
      builder.show();
    }
    // Reports the action as handled even when nothing was shown.
    return true;
  }
}
