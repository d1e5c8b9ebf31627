/*
 * Feature checks that both require Honeycomb, API level 11, or later.
 */
package unnamed;

import android.os.Build;

public final class Platform {

	private Platform() {
	}

	public static boolean hasActionBar() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean supportsPager() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
