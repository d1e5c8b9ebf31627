package unnamed;

/**
 * Another name for the app's hidden-string lookup; hands each call to StringResources.translate.
 */
public final class UiResources {

	private UiResources() {
	}

	public static String translate(final String aMnemonic) {
		return StringResources.translate(aMnemonic);
	}
}
