/*
 * Passes a mnemonic straight to StringResources.translate and returns its result.
 */
package unnamed;

public final class UiResources {

	private UiResources() {
	}

	public static String translate(final String aMnemonic) {
		return StringResources.translate(aMnemonic);
	}
}
