/*
 * Menu handler that closes the switcher's selector panel and then toggles the search panel, so
 * opening search never leaves the selector open; errors are reported under its name.
 */
package im.mercury.android.msn.contactlist;

import android.view.MenuItem;

import unnamed.ErrorReporter;

final class MenuSearchListener implements MenuItem.OnMenuItemClickListener {

  private final ContactListActivity activity;
  private final String name;

  MenuSearchListener(ContactListActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    try {
      activity.switcher.getSelectorPanel().close();
      activity.searchPanel.toggle();
    } catch (Throwable t) {
      ErrorReporter.report(name, t);
    }
    return true;
  }
}
