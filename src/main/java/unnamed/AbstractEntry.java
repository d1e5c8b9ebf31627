package unnamed;

/**
 * One row of the contacts tree of an account: it has a name, a value, the
 * owner it was made for and the container that holds it.  A placeholder
 * stands for rows still to come.
 */
public abstract class AbstractEntry implements NamedEntry
{
	private final String name;
	private Object value;
	private Owner owner;
	private boolean placeholder;
	NodeContainer parent;

	protected AbstractEntry(String name)
	{
		this.name = name;
	}

	@Override
	public final String getName()
	{
		return name;
	}

	public final Object getValue()
	{
		return value;
	}

	public final void setValue(Object value)
	{
		this.value = value;
	}

	public final void setOwner(Owner owner)
	{
		this.owner = owner;
	}

	public final boolean isPlaceholder()
	{
		return placeholder;
	}

	public final void setPlaceholder(boolean placeholder)
	{
		this.placeholder = placeholder;
	}

	/** The container that holds the row, or null. */
	public NodeContainer getParent()
	{
		return parent;
	}

	/** The row's place among its container's rows, or -1. */
	public int getPosition()
	{
		return parent == null ? -1 : parent.indexOf(this);
	}

	public boolean isEnabled()
	{
		return !placeholder;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
