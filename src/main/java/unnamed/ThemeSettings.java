/*
 * Theme queries for the running app: whether the API level is at least Ice Cream Sandwich, and
 * whether the current app theme is dark.
 */
package unnamed;

import android.os.Build;
import android.util.TypedValue;

import im.mercury.android.core.AndroidApplication;

public final class ThemeSettings {

	private ThemeSettings() {
	}

	public static boolean isModern() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static boolean isDarkTheme() {
		TypedValue value = new TypedValue();
		if (AndroidApplication.getAppContext() != null
				&& AndroidApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true)) {
			// isLightTheme resolves to a boolean whose data is 0 when false, so 0 means dark; with
			// no app context or no resolved attribute, the theme counts as dark.
			return value.data == 0;
		}
		return true;
	}
}
