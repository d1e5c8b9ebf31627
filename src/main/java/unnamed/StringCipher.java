package unnamed;

public final class StringCipher {

	public StringCipher(final String key) {
	}

	// decodes nothing: gives back what it is given
	public final String decrypt(final String text) {
		return text;
	}
}
