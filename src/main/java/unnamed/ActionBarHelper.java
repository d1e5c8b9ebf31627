package unnamed;

import android.view.MenuItem;
import android.view.View;

/**
 * Puts an options menu item in the action bar, with a view of its own when one is given.
 */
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
