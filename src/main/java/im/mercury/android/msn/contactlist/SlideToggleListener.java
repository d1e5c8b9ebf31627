/*
 * Keeps the soft keyboard in step with the search bar. One callback hides the keyboard for the
 * search field; the other focuses the field and then shows the keyboard.
 */
package im.mercury.android.msn.contactlist;

import unnamed.FileEventListener;
import unnamed.KeyboardUtil;

final class SlideToggleListener implements FileEventListener {

  private final ContactListActivity activity;

  SlideToggleListener(ContactListActivity activity) {
    this.activity = activity;
  }

  // the bar has closed
  @Override
  public final void onSuccess() {
    KeyboardUtil.hide(activity.searchField);
  }

  // the bar has opened
  @Override
  public final void onFailure() {
    // Focus is requested first so the keyboard opens for the search field.
    activity.searchField.requestFocus();
    KeyboardUtil.show(activity.searchField);
  }
}
