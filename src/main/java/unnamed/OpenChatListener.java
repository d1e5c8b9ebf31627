/*
 * Menu action that opens a text prompt for an address. On submit, it looks up the trimmed address
 * among the account's contacts and opens a conversation with the match, or shows an
 * unknown-contact message when there is none. Returning true marks the menu click as handled.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.MenuItem;

import im.mercury.android.msn.contactlist.ContactListActivity;

final class OpenChatListener extends BaseMessenger implements MenuItem.OnMenuItemClickListener {
	private final ContactListActivity activity;
	private final AppContext account;

	OpenChatListener(String name, ContactListActivity activity, AppContext account) {
		super(activity, name);
		this.activity = activity;
		this.account = account;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		setTitle(activity.getString(R.string.open_chat_title));
		// The prompt starts empty and asks for an email-address keyboard.
		setInput(null, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		show();
		return true;
	}

	@Override
	public final void onText(String address) {
		ResourceNode contact = account.findContact(address.trim());
		// The not-found message quotes the address as typed, before trimming.
		if (contact == null)
			activity.showMessage(activity.getString(R.string.open_chat_unknown, address));
		else
			activity.openConversation(contact);
	}
}
