/*
 * Build switch; isAdBuild returns the constant false.
 */
package unnamed;

public final class BuildFlags {

	private static final boolean AD_BUILD = false;

	private BuildFlags() {
	}

	public static boolean isAdBuild() {
		return AD_BUILD;
	}
}
