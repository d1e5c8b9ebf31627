package unnamed;

import android.view.MenuItem;

final class SetStatusListener implements MenuItem.OnMenuItemClickListener
{
	private final AppContext account;
	private final MenuItem2 status;

	SetStatusListener(AppContext account, MenuItem2 status)
	{
		this.account = account;
		this.status = status;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		account.setStatus(status);
		return true;
	}
}
