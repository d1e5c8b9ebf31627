package unnamed;

final class NullParentNode extends BaseNode
{
	NullParentNode(Session context)
	{
		super(context);
	}

	@Override
	public final BaseNode getParent()
	{
		return null;
	}
}
