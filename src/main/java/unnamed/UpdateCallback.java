/*
 * Sets a contact list menu's header button to the current account's info, or to null when there is
 * no account.
 */
package unnamed;

final class UpdateCallback extends UiTask
{
	private final ContactListMenuView owner;

	UpdateCallback(ContactListMenuView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		AppContext account = owner.activity.getAccount();
		owner.headerButton.setItem(account == null ? null : account.getInfo());
	}
}
