package unnamed;

/**
 * The state of the app's running session (this run): the time it began.
 * DataStore begins it anew when the app's parts start again.
 */
public final class SessionState {

	private static long startMillis = System.currentTimeMillis();

	private SessionState() {
	}

	public static void reset() {
		Log2.info("session state reset; the last began " + (System.currentTimeMillis() - startMillis) + " ms ago");
		startMillis = System.currentTimeMillis();
	}
}
