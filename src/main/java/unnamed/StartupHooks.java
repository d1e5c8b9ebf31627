package unnamed;

/**
 * The first work of the app's start, done before anything else is set up.
 */
public final class StartupHooks {

	private StartupHooks() {
	}

	public static void install() {
		AppIdentity.computePackageHash();
	}
}
