package unnamed;

/**
 * Startup step that computes the application package hash.
 */
public final class StartupHooks {

	private StartupHooks() {
	}

	public static void install() {
		AppIdentity.computePackageHash();
	}
}
