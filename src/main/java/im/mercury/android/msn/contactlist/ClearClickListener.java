/*
 * Click handler for the clear control: a click empties the search field, and a click on an already
 * empty field closes the open panels instead.
 */
package im.mercury.android.msn.contactlist;

import android.view.View;

import unnamed.ErrorReporter;

final class ClearClickListener implements View.OnClickListener {

  private final ContactListActivity activity;
  private final String name;

  ClearClickListener(ContactListActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public final void onClick(View view) {
    try {
      if (activity.searchField.length() > 0)
        activity.searchField.setText("");
      else
        activity.closeOpenPanels();
    } catch (Throwable t) {
      // Any throwable, Errors included, is reported under the handler's name instead of reaching
      // the view.
      ErrorReporter.report(name, t);
    }
  }
}
