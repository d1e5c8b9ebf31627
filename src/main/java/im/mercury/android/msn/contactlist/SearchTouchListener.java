package im.mercury.android.msn.contactlist;

import unnamed.TouchHandler;

/**
 * A touch on the search field closes the picker, so that it does not cover the list.
 */
final class SearchTouchListener extends TouchHandler {

  private final ContactListActivity activity;

  SearchTouchListener(ContactListActivity activity, String name) {
    super(name);
    this.activity = activity;
  }

  @Override
  public final boolean handleTouch() {
    activity.searchHolder.getSelectorPanel().close();
    return false;
  }
}
