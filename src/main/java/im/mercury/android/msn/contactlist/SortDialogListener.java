/*
 * Handles a choice in the sort dialog. Index 2 closes the selector panel and opens the search
 * panel, and any other index becomes the sort order. Any failure is reported under the listener's
 * name.
 */
package im.mercury.android.msn.contactlist;

import android.content.DialogInterface;

import unnamed.ErrorReporter;

final class SortDialogListener implements DialogInterface.OnClickListener {

  private final ContactListActivity activity;
  private final String name;

  SortDialogListener(ContactListActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    try {
      // Index 2 never reaches setSortOrder; indexes 0, 1 and any others do.
      if (which == 2) {
        activity.switcher.getSelectorPanel().close();
        activity.searchPanel.setOpen(true);
      } else if (activity.contactController != null) {
        activity.contactController.setSortOrder(which);
      }
    } catch (Throwable t) {
      ErrorReporter.report(name, t);
    }
  }
}
