/*
 * Map preloaded with one entry linking the default locale to "/locale/en".
 */
package unnamed;

import java.util.HashMap;

final class BuiltinLocaleMap extends HashMap {

	BuiltinLocaleMap() {
		put(LocaleStrings.DEFAULT_LOCALE, "/locale/en");
	}
}
