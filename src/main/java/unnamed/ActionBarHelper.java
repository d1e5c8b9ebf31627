/*
 * Shows a menu item in the action bar when there is room and, if a view is given, uses it as the
 * item's action view.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

public final class ActionBarHelper {

	private ActionBarHelper() {
	}

	public static void setActionView(final MenuItem item, final View view) {
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		if (view != null) {
			item.setActionView(view);
		}
	}
}
