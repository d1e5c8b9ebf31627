/*
 * Menu listener that finds the pressed adapter row and passes its position to the subclass's
 * fillMenu.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

public abstract class ContextMenuBase implements View.OnCreateContextMenuListener {

	private final String name;

	public ContextMenuBase(final String name) {
		this.name = name;
	}

	public abstract void fillMenu(ContextMenu menu, int position);

	@Override
	public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
		try {
			// -1 means the menu did not come from an AdapterView row.
			int position = -1;
			if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
				position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
			}
			fillMenu(menu, position);
		}
		catch (Throwable t) {
			ErrorReporter.report("menu failed: " + this.name, t);
		}
	}
}
