/*
 * Passes a mnemonic straight to StringResources.translate and returns its result unchanged.
 */
package unnamed;

public final class StringTable {

	private StringTable() {
	}

	public static String translate(final String aMnemonic) {
		return StringResources.translate(aMnemonic);
	}
}
