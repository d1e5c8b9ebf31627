package unnamed;

/**
 * The cipher of the app's hidden strings.  It decodes nothing: it gives
 * back what it is given.
 */
public final class StringCipher {

	public StringCipher(final String key) {
	}

	public final String decrypt(final String text) {
		return text;
	}
}
