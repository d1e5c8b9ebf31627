/*
 * A node container at the top of its tree: getParent always returns null.
 */
package unnamed;

final class NullParentNode extends NodeContainer
{
	NullParentNode(Session context)
	{
		super(context);
	}

	@Override
	public final NodeContainer getParent()
	{
		return null;
	}
}
