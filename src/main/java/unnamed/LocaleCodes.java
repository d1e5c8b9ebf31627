/*
 * Turns a locale into its Locale.toString code, such as en_US.
 */
package unnamed;

import java.util.Locale;

final class LocaleCodes {

	private LocaleCodes() {
	}

	static String toCode(final Locale locale) {
		return locale.toString();
	}
}
