/*
 * Click handler for a contact-list menu entry that sets the account's presence to the entry's
 * status and then refreshes the menu.
 */
package unnamed;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener
{
	private final ContactListMenuView owner;
	private final String name;
	private final PresenceStatus status;

	MenuItemClickListener(ContactListMenuView owner, String name, PresenceStatus status)
	{
		this.owner = owner;
		this.name = name;
		this.status = status;
	}

	@Override
	public final void onClick(View view)
	{
		try
		{
			// With no account nothing changes and the menu is not refreshed.
			AppContext account = owner.activity.getAccount();
			if (account != null)
			{
				account.setStatus(status);
				owner.update();
			}
		}
		catch (Throwable t)
		{
			// Any failure, errors included, is reported under the entry name instead of reaching
			// the click dispatcher.
			ErrorReporter.report(name, t);
		}
	}
}
