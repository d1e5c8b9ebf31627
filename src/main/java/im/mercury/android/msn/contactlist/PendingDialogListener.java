/*
 * Dialog click handler that refreshes the activity's lists, whatever button was pressed.
 */
package im.mercury.android.msn.contactlist;

import android.content.DialogInterface;

final class PendingDialogListener implements DialogInterface.OnClickListener {

  private final ContactListActivity activity;

  PendingDialogListener(ContactListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.refreshLists();
  }
}
