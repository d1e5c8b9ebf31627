package unnamed;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

/**
 * A named context menu of a view; for a list it is told which row was
 * pressed.  A failure to fill the menu is reported under its name.
 */
public abstract class ContextMenuBase implements View.OnCreateContextMenuListener {

	private final String name;

	public ContextMenuBase(final String name) {
		this.name = name;
	}

	/**
	 * @param position the row of the list, or -1 for a view that is no list
	 */
	public abstract void fillMenu(ContextMenu menu, int position);

	@Override
	public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
		try {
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
