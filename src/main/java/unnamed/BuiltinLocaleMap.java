package unnamed;

import java.util.HashMap;

/**
 * The languages whose texts ship with the app, each with the name of its
 * table among the app's resources.
 */
final class BuiltinLocaleMap extends HashMap {

	BuiltinLocaleMap() {
		put(LocaleStrings.DEFAULT_LOCALE, "/locale/en");
	}
}
