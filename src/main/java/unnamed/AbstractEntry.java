/*
 * Base for named entries that hold a value, an owner, a placeholder flag and a parent container.
 * The position is looked up in the parent on each call, and a placeholder entry reports itself as
 * disabled.
 */
package unnamed;

public abstract class AbstractEntry implements NamedEntry
{
	private final String name;
	private Object value;
	private Owner owner;
	private boolean placeholder;
	/**
	 * Package-private so containers in this package can attach the entry; null means it is not
	 * attached.
	 */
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

	public NodeContainer getParent()
	{
		return parent;
	}

	public int getPosition()
	{
		// Returns -1 when not attached; otherwise whatever the parent's indexOf gives for this
		// entry.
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
