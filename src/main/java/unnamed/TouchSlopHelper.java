package unnamed;

import android.view.ViewConfiguration;

/**
 * The distance a touch may move before it counts as a drag.
 */
public final class TouchSlopHelper
{
	private TouchSlopHelper() {
	}

	public static int getTouchSlop(ViewConfiguration configuration) {
		return configuration.getScaledTouchSlop();
	}
}
