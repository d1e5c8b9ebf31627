/*
 * Picker view for the contact list screen that forwards its choices to the owning activity: a
 * chosen conversation is opened with the source label "switcher", a chosen account launches the
 * contact list for that account, and a changed conversation refreshes the lists.
 */
package im.mercury.android.msn.contactlist;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.msn.convo.ConversationHandle;

import unnamed.AppContext;
import unnamed.BaseItemFactory;
import unnamed.ItemPickerView;

final class ContactListSwitcher extends ItemPickerView {

  private final ContactListActivity owner;

  ContactListSwitcher(ContactListActivity owner, ScreenActivity activity) {
    super(activity);
    this.owner = owner;
  }

  @Override
  public final void onConversationSelected(ConversationHandle handle) {
    owner.openConversationWith(handle, "switcher", null);
  }

  @Override
  public final void onContactSelected(AppContext account) {
    ContactListActivity.launchForAccount(owner, account);
  }

  @Override
  public final void onConversationChanged(ConversationHandle handle) {
    owner.refreshLists();
  }

  @Override
  public final BaseItemFactory createModel() {
    AppContext account = owner.getAccount();
    // Without an account there is no model to show, so null is returned.
    return account == null ? null : account.getUser().getListItem();
  }
}
