/*
 * Formats a long with the default locale's grouping, for example 1234567 as 1,234,567 in English.
 */
package unnamed;

import java.text.NumberFormat;

public final class NumberFormatter {

	private NumberFormatter() {
	}

	public static String format(long number) {
		return NumberFormat.getInstance().format(number);
	}
}
