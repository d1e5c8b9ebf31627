/*
 * Touch listener that turns a swipe on the view into an account switch in that direction and
 * returns whether the activity switched.
 */
package im.mercury.android.msn.contactlist;

import android.view.View;

import unnamed.PagerTouchListener;

final class ContactTouchListener extends PagerTouchListener {

  private final ContactListActivity activity;

  ContactTouchListener(ContactListActivity activity, View view) {
    super(view);
    this.activity = activity;
  }

  @Override
  public final boolean onSwipe(int direction) {
    return activity.switchAccount(direction);
  }
}
