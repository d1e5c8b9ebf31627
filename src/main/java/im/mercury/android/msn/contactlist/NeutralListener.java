/*
 * Dialog button handler bound to one contact: a click, whichever button index arrives, passes that
 * contact to the activity's handleInvite, and any throwable is reported under the handler's name.
 */
package im.mercury.android.msn.contactlist;

import android.content.DialogInterface;

import unnamed.ErrorReporter;
import unnamed.ResourceNode;

final class NeutralListener implements DialogInterface.OnClickListener {

  private final ContactListActivity activity;
  private final String name;
  private final ResourceNode entry;

  NeutralListener(ContactListActivity activity, String name, ResourceNode entry) {
    this.activity = activity;
    this.name = name;
    this.entry = entry;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    try {
      activity.handleInvite(entry);
    } catch (Throwable t) {
      ErrorReporter.report(name, t);
    }
  }
}
