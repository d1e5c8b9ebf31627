/*
 * Tree node that holds child entries for one session. add sets each child's parent and appends it,
 * getChildren returns a snapshot array, and the connected count sums over nested containers. The
 * child list is guarded by the instance lock, so callers iterate over the snapshot instead of the
 * live list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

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

	public String getProtocol()
	{
		return "contact";
	}

	/**
	 * Only nested containers add to the sum, each through its own recursive count. With this
	 * implementation alone the total is 0, so any nonzero count must come from an override
	 * somewhere in the tree.
	 */
	public int getConnectedCount()
	{
		int count = 0;
		AbstractEntry[] entries = getChildren();
		for (int i = 0; i < entries.length; i++)
			if (entries[i] instanceof NodeContainer)
				count += ((NodeContainer) entries[i]).getConnectedCount();
		return count;
	}

	public final synchronized void add(AbstractEntry entry)
	{
		// Duplicates are kept, and indexOf reports the first occurrence.
		entry.parent = this;
		children.add(entry);
	}

	public final synchronized AbstractEntry[] getChildren()
	{
		return (AbstractEntry[]) children.toArray(new AbstractEntry[children.size()]);
	}

	/**
	 * Copying is supported only by subclasses that override this. copyStateTo carries over the
	 * value and the placeholder flag.
	 */
	public NodeContainer duplicate()
	{
		throw new UnsupportedOperationException(getClass().getName());
	}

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
