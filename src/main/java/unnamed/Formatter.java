/*
 * Passes label lookups and formatting straight to ItemLabels; getString and get return the same
 * label.
 */
package unnamed;

public final class Formatter {

	private Formatter() {
	}

	public static String getString(final String key) {
		return ItemLabels.label(key);
	}

	public static String get(final String key) {
		return ItemLabels.label(key);
	}

	public static String format(final String key, final Object... args) {
		return ItemLabels.format(key, args);
	}
}
