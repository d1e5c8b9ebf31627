package im.mercury.android.msn.contactlist;

import android.content.DialogInterface;

/**
 * The hint about the contacts still being loaded: when it is closed, the lists show what has come in.
 */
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
