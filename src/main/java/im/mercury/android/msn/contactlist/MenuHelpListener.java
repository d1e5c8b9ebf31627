/*
 * Menu handler that opens the help screen; any throwable from launching is reported under the
 * handler's name, and the click always counts as handled.
 */
package im.mercury.android.msn.contactlist;

import android.view.MenuItem;

import im.mercury.android.core.HelpActivity;

import unnamed.ErrorReporter;

final class MenuHelpListener implements MenuItem.OnMenuItemClickListener {

  private final ContactListActivity activity;
  private final String name;

  MenuHelpListener(ContactListActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    try {
      HelpActivity.launch(activity);
    } catch (Throwable t) {
      ErrorReporter.report(name, t);
    }
    return true;
  }
}
