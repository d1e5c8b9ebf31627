package unnamed;

/**
 * The texts the screens show, looked up by their key; a text with
 * arguments is a format whose %s places take them in order.
 */
public final class ItemLabels {

	private ItemLabels() {
	}

	/** The text for the key. */
	public static String label(final String key) {
		return key;
	}

	public static String get(final String key) {
		return label(key);
	}

	public static String getLabel(final String key) {
		return label(key);
	}

	public static String labelOf(final String key) {
		return label(key);
	}

	public static String fromKey(final String key) {
		return label(key);
	}

	/** The text for the key with the arguments put in. */
	public static String format(final String key, final Object... args) {
		return String.format(label(key), args);
	}

	public static String labelFor(final String key, final Object... args) {
		return format(key, args);
	}

	public static String labelWith(final String key, final String value) {
		return format(key, value);
	}

	public static String labelWithHint(final String key, final String hint) {
		return format(key, hint);
	}
}
