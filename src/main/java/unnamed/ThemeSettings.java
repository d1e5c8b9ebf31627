package unnamed;

import android.os.Build;
import android.util.TypedValue;

import im.mercury.android.core.AndroidApplication;

/**
 * The look of the screens: the theme of the Android version the app runs
 * on, and whether it is dark.
 */
public final class ThemeSettings {

	private ThemeSettings() {
	}

	/** The flat look of Android 4 and later. */
	public static boolean isModern() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/** The app's theme draws light text on a dark background. */
	public static boolean isDarkTheme() {
		TypedValue value = new TypedValue();
		if (AndroidApplication.getAppContext() != null
				&& AndroidApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true)) {
			return value.data == 0;
		}
		return true;
	}
}
