package unnamed;

/**
 * Another name for the app's hidden-string lookup; hands each call to StringResources.translate.
 */
public final class Strings {

	private Strings() {
	}

	public static String translate(final String aMnemonic) {
		return StringResources.translate(aMnemonic);
	}
}
