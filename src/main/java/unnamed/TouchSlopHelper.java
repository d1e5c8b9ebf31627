/*
 * Returns the density-scaled touch slop, in pixels, from the given ViewConfiguration.
 */
package unnamed;

import android.view.ViewConfiguration;

public final class TouchSlopHelper
{
	private TouchSlopHelper() {
	}

	public static int getTouchSlop(ViewConfiguration configuration) {
		return configuration.getScaledTouchSlop();
	}
}
