/*
 * Orders Locale objects by display name, ignoring case; non-Locale arguments throw
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;
import java.util.Locale;

final class LocaleComparator implements Comparator {
	@Override
	public final int compare(final Object first, final Object second) {
		return ((Locale) first).getDisplayName().compareToIgnoreCase(((Locale) second).getDisplayName());
	}
}
