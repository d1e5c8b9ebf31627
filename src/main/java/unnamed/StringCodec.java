/*
 * Forwards a mnemonic unchanged to StringResources.translate and returns whatever that gives back.
 */
package unnamed;

public final class StringCodec {

	private StringCodec() {
	}

	public static String decode(final String aMnemonic) {
		return StringResources.translate(aMnemonic);
	}
}
