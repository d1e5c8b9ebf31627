/*
 * Supplies the text, icon, flags and tap intent for an account notification about a single
 * contact, filling hooks of AccountNotification from the inherited contact and account fields.
 * Ticker and body text carry the contact's display name, while the title carries the account
 * address.
 */
package unnamed;

import static unnamed.StringTable.translate;

import android.app.Notification;
import android.content.Intent;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.msn.contactlist.ContactListActivity;

public final class ContactListNotification extends AccountNotification
{
	public ContactListNotification(AppContext context, ResourceNode contact)
	{
		super(context, contact);
	}

	@Override
	protected final String getTicker()
	{
		return StringUtils.format(translate(""), contact.getDisplayName());
	}

	@Override
	public final String getTitle()
	{
		return StringUtils.format(translate(""), account.getAddress());
	}

	@Override
	public final String getContentText()
	{
		return StringUtils.format(translate(""), contact.getDisplayName());
	}

	@Override
	protected final void customize(Notification notification)
	{
		super.customize(notification);
		// Lights are added on top of whatever the superclass already set, because the flag is
		// OR-ed in after super.customize runs.
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
	}

	@Override
	protected final Intent createIntent()
	{
		// Tapping opens that contact in the contact list, built from whichever screen activity is
		// current when the intent is created.
		return ContactListActivity.createContactIntent(ScreenActivity.currentActivity(), account, contact);
	}

	@Override
	public final int getSmallIcon()
	{
		return R.drawable.notify_pending_alt;
	}

	@Override
	protected final String getKey()
	{
		return translate("");
	}
}
