/*
 * Refreshes the activity title each time a new page is selected in the pager. Scroll progress and
 * scroll state changes do nothing.
 */
package im.mercury.android.msn.contactlist;

import unnamed.PageChangeListener;

final class TitleStripListener implements PageChangeListener {

  private final ContactListActivity activity;

  TitleStripListener(ContactListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public final void onPageSelected(int position) {
    activity.updateTitle();
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }
}
