/*
 * Entry with no value that is marked as a placeholder, always enabled, and reports position -1
 * instead of a real place.
 */
package unnamed;

public final class PlaceholderEntry extends AbstractEntry
{

	public PlaceholderEntry(Owner owner)
	{
		super(StringResources.translate(""));
		setValue(null);
		setOwner(owner);
		setPlaceholder(true);
	}

	@Override
	public final int getPosition()
	{
		return -1;
	}

	@Override
	public final boolean isEnabled()
	{
		return true;
	}
}
