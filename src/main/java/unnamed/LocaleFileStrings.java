/*
 * Locale strings loaded from the file or resource that LocaleManager names for this locale, parsed
 * as key=value text.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

final class LocaleFileStrings extends LocaleStrings {

	LocaleFileStrings(final Locale locale) {
		super(locale);
	}

	@Override
	public final void load() throws IOException {
		setText(readText(LocaleManager.getLocaleFileName(locale)));
	}
}
