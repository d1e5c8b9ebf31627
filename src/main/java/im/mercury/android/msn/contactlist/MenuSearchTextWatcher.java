/*
 * On each edit passes the search text to the controller as its filter, which notifies the lists,
 * then updates the activity title; nothing happens before a controller exists.
 */
package im.mercury.android.msn.contactlist;

import android.text.Editable;

import im.mercury.android.debug.DebugTextWatcher;

final class MenuSearchTextWatcher extends DebugTextWatcher {

  private final ContactListActivity activity;

  MenuSearchTextWatcher(ContactListActivity activity, String name) {
    super(name);
    this.activity = activity;
  }

  @Override
  public final void onTextEdited(Editable text) {
    if (activity.contactController != null) {
      activity.contactController.setFilter(String.valueOf(text));
      activity.updateTitle();
    }
  }
}
