/*
 * Closes the switcher's selector panel on every touch, and always returns false.
 */
package im.mercury.android.msn.contactlist;

import unnamed.TouchHandler;

final class SearchTouchListener extends TouchHandler {

  private final ContactListActivity activity;

  SearchTouchListener(ContactListActivity activity, String name) {
    super(name);
    this.activity = activity;
  }

  @Override
  public final boolean handleTouch() {
    activity.switcher.getSelectorPanel().close();
    return false;
  }
}
