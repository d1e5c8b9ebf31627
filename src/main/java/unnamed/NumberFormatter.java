package unnamed;

import java.text.NumberFormat;

/**
 * Writes numbers with the separators of the user's language.
 */
public final class NumberFormatter {

	private NumberFormatter() {
	}

	public static String format(long number) {
		return NumberFormat.getInstance().format(number);
	}
}
