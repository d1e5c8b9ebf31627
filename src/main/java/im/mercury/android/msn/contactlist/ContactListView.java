package im.mercury.android.msn.contactlist;

import im.mercury.android.core.BaseActivity2;
import im.mercury.android.debug.DebugListView;

final class ContactListView extends DebugListView {

  private final ContactListActivity owner;

  ContactListView(ContactListActivity owner, BaseActivity2 activity, String name) {
    super(activity, name);
    this.owner = owner;
  }

  @Override
  public final String getSummary() {
    return String.valueOf(owner.contactSource == null ? null : Integer.valueOf(owner.contactSource.size()));
  }
}
