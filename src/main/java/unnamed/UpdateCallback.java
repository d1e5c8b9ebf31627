package unnamed;

final class UpdateCallback extends BaseTask2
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
