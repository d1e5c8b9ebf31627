package im.mercury.android.msn.contactlist;

import unnamed.PageChangeListener;

/**
 * Follows the tabbed contact list screen to its current page: the title names the page.
 */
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
