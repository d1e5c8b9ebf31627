/*
 * Menu click handler that runs perform and reports any throwable together with its label. A
 * failure still returns true, so the click counts as handled.
 */
package unnamed;

import android.view.MenuItem;

public abstract class ActionItem implements MenuItem.OnMenuItemClickListener {

	private final String label;

	protected ActionItem(String label) {
		this.label = label;
	}

	protected ActionItem(int id) {
		this(String.valueOf(id));
	}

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
