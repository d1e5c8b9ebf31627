/*
 * Carries a raw list as an otr4j AbstractMessage; equals and hashCode extend the superclass's, so
 * two instances match only when super.equals holds, their classes are identical and their lists
 * are equal or both null.
 */
package unnamed;

import java.util.List;

import net.java.otr4j.io.messages.AbstractMessage;

public class ListProperty extends AbstractMessage {
	
	public List items;

	/**
	 * @param priority
	 * @param items
	 */
	protected ListProperty(int priority, List items) {
		super(priority);
		this.items = items;
	}
	
	/**
	 * @param items
	 */
	public ListProperty(List items) {
		// Passes 256 as the priority to the superclass.
		this(256, items);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		ListProperty other = (ListProperty) obj;
		if (items == null) {
			if (other.items != null) return false;
		} else if (!items.equals(other.items)) return false;
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((items == null) ? 0 : items.hashCode());
		return result;
	}
}
