package unnamed;

import android.view.MenuItem;

/**
 * Menu click handler that sets one fixed presence status on one account.
 */
final class SetStatusListener implements MenuItem.OnMenuItemClickListener
{
	private final AppContext account;
	private final PresenceStatus status;

	SetStatusListener(AppContext account, PresenceStatus status)
	{
		this.account = account;
		this.status = status;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		// The status is chosen when the listener is built, not when the item is clicked.
		account.setStatus(status);
		// Returning true tells Android that the click was handled.
		return true;
	}
}
