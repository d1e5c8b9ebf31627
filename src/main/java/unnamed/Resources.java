/*
 * Passes the key straight to StringResources.translate and returns the result.
 */
package unnamed;

public final class Resources {

	private Resources() {
	}

	public static String s(final String aMnemonic) {
		return StringResources.translate(aMnemonic);
	}
}
