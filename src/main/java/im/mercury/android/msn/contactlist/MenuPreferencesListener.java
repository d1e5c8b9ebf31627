/*
 * Menu handler that opens this app's own preferences screen through the standard
 * ACTION_APPLICATION_PREFERENCES intent.
 */
package im.mercury.android.msn.contactlist;

import android.content.Intent;
import android.view.MenuItem;

import unnamed.ErrorReporter;

final class MenuPreferencesListener implements MenuItem.OnMenuItemClickListener {

  private final ContactListActivity activity;
  private final String name;

  MenuPreferencesListener(ContactListActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    try {
      Intent intent = new Intent(Intent.ACTION_APPLICATION_PREFERENCES);
      // Limiting the intent to the own package keeps other apps' settings screens from answering;
      // if none matches, the exception from startActivity is caught and reported.
      intent.setPackage(activity.getPackageName());
      activity.startActivity(intent);
    } catch (Throwable t) {
      ErrorReporter.report(name, t);
    }
    return true;
  }
}
