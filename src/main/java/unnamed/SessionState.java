package unnamed;

/**
 * Logs how long the current session state has lasted and starts timing again.
 */
public final class SessionState {

	/**
	 * Set when the class loads, so the first reset measures from that moment.
	 */
	private static long startMillis = System.currentTimeMillis();

	private SessionState() {
	}

	public static void reset() {
		Logger.info("session state reset; the last began " + (System.currentTimeMillis() - startMillis) + " ms ago");
		startMillis = System.currentTimeMillis();
	}
}
