package unnamed;

/**
 * Another name for the app's hidden-string lookup; hands each call to StringResources.translate.
 */
public final class Resources {

	private Resources() {
	}

	public static String s(final String aMnemonic) {
		return StringResources.translate(aMnemonic);
	}
}
