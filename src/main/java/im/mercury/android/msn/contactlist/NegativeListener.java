/*
 * Dialog button handler that dismisses the dialog and refreshes the activity's lists, reporting
 * any throwable under its name instead of letting it escape the click.
 */
package im.mercury.android.msn.contactlist;

import android.content.DialogInterface;

import unnamed.ErrorReporter;

final class NegativeListener implements DialogInterface.OnClickListener {

  private final ContactListActivity activity;
  private final String name;

  NegativeListener(ContactListActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    try {
      dialog.dismiss();
      activity.refreshLists();
    } catch (Throwable t) {
      ErrorReporter.report(name, t);
    }
  }
}
