package unnamed;

import android.view.MenuItem;

/**
 * An action of a menu item: perform runs it when the item is picked.  A
 * failure is reported under the action's label (or its number).
 */
public abstract class ActionItem implements MenuItem.OnMenuItemClickListener {

	private final String label;

	protected ActionItem(String label) {
		this.label = label;
	}

	protected ActionItem(int id) {
		this(String.valueOf(id));
	}

	/** Runs the action; true if the pick is handled. */
	public abstract boolean perform();

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		try {
			return perform();
		} catch (Throwable t) {
			ErrorReporter.report("menu item failed: " + label, t);
			return true;
		}
	}
}
