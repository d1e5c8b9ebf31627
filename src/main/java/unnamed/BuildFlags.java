package unnamed;

/**
 * What this build of the app is made for.
 */
public final class BuildFlags {

	/** Whether this is the build that shows ads to every account; this build is not. */
	private static final boolean AD_BUILD = false;

	private BuildFlags() {
	}

	public static boolean isAdBuild() {
		return AD_BUILD;
	}
}
