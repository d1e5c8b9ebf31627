/*
 * List item that carries the node it came from and a date.
 */
package unnamed;

import java.util.Date;

public abstract class BaseItemAdapter extends ViewItem {

	protected ResourceNode node;
	protected Date date;

	public final ResourceNode getSender() {
		return this.node;
	}

	public final Date getDate() {
		return this.date;
	}

	@Override
	public String getLabel() {
		// String.valueOf gives "null" when no node is set.
		return String.valueOf(this.node);
	}
}
