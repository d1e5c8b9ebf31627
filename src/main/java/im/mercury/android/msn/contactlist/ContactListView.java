/*
 * List view of contacts whose debug summary is the size of the owner's contact source, or the text
 * "null" when there is no source.
 */
package im.mercury.android.msn.contactlist;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.debug.DebugListView;

final class ContactListView extends DebugListView {

  private final ContactListActivity owner;

  ContactListView(ContactListActivity owner, ScreenActivity activity, String name) {
    super(activity, name);
    this.owner = owner;
  }

  @Override
  public final String getSummary() {
    return String.valueOf(owner.contactSource == null ? null : Integer.valueOf(owner.contactSource.size()));
  }
}
