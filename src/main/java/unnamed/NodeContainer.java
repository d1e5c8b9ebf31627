package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the contacts tree that holds other rows, for one session.
 */
public abstract class NodeContainer extends AbstractEntry
{
	protected final Session client;
	private final List children = new ArrayList();

	protected NodeContainer(Session client, String name)
	{
		super(name);
		this.client = client;
	}

	protected NodeContainer(Session client)
	{
		this(client, "contacts");
	}

	public final Session getSession()
	{
		return client;
	}

	/** The kind of rows it holds. */
	public String getProtocol()
	{
		return "contact";
	}

	/** How many of the rows below it are connected now. */
	public int getConnectedCount()
	{
		int count = 0;
		AbstractEntry[] children = getChildren();
		for (int i = 0; i < children.length; i++)
			if (children[i] instanceof NodeContainer)
				count += ((NodeContainer) children[i]).getConnectedCount();
		return count;
	}

	public final synchronized void add(AbstractEntry entry)
	{
		entry.parent = this;
		children.add(entry);
	}

	public final synchronized AbstractEntry[] getChildren()
	{
		return (AbstractEntry[]) children.toArray(new AbstractEntry[children.size()]);
	}

	/** A copy of the row, with its state (copyStateTo); the kinds of rows that are copied give it. */
	public NodeContainer duplicate()
	{
		throw new UnsupportedOperationException(getClass().getName());
	}

	/** Gives the copy the row's value and placeholder mark. */
	protected final void copyStateTo(NodeContainer copy)
	{
		copy.setValue(getValue());
		copy.setPlaceholder(isPlaceholder());
	}

	final synchronized int indexOf(AbstractEntry entry)
	{
		return children.indexOf(entry);
	}
}
