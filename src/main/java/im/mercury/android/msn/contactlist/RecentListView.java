/*
 * A list of recent contacts for the contact list screen. It keeps no account of its own, so
 * setting an account only refreshes the rows, and stopping invalidates them. The summary shows the
 * owner's current account.
 */
package im.mercury.android.msn.contactlist;

import im.mercury.android.core.ScreenActivity;

import unnamed.AccountListView;
import unnamed.AppContext;

final class RecentListView extends AccountListView {

  private final ContactListActivity owner;

  RecentListView(ContactListActivity owner, ScreenActivity activity) {
    super(activity, "recent");
    this.owner = owner;
  }

  @Override
  public final void setAccount(AppContext account) {
    notifyDataSetChanged();
  }

  @Override
  public final void stop() {
    notifyDataSetInvalidated();
  }

  @Override
  public final String getSummary() {
    // String.valueOf turns a missing account into the text "null" instead of throwing.
    return String.valueOf(owner.getAccount());
  }
}
