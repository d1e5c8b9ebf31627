/*
 * Applies each edit of the search field as the contact filter and refreshes the title. This
 * happens only while a contact controller exists and the search panel is open.
 */
package im.mercury.android.msn.contactlist;

import android.text.Editable;

import im.mercury.android.debug.DebugTextWatcher;

final class SearchTextWatcher extends DebugTextWatcher {

  private final ContactListActivity activity;

  SearchTextWatcher(ContactListActivity activity, String name) {
    super(name);
    this.activity = activity;
  }

  @Override
  public final void onTextEdited(Editable text) {
    if (activity.contactController != null && activity.searchPanel.isOpen()) {
      // String.valueOf keeps a null Editable from throwing here.
      activity.contactController.setFilter(String.valueOf(text));
      activity.updateTitle();
    }
  }
}
