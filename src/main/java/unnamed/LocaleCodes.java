package unnamed;

import java.util.Locale;

/**
 * The code a language is stored under (de, pt_BR), as LocaleStrings.parseLocale reads it.
 */
final class LocaleCodes {

	private LocaleCodes() {
	}

	static String toCode(final Locale locale) {
		return locale.toString();
	}
}
