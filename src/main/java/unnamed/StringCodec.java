package unnamed;

/**
 * Another name for the app's hidden-string lookup; hands each call to StringResources.translate.
 */
public final class StringCodec {

	private StringCodec() {
	}

	public static String decode(final String aMnemonic) {
		return StringResources.translate(aMnemonic);
	}
}
