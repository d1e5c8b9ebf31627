/*
 * Process-wide debug switches. isEnabled and isActive read the same flag, and initialized, once
 * set, is never cleared here.
 */
package unnamed;

public final class DebugFlags {

	private static boolean enabled = false;
	private static boolean initialized = false;

	private DebugFlags() {
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static boolean isActive() {
		return enabled;
	}

	public static void setEnabled(final boolean value) {
		enabled = value;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void setInitialized() {
		initialized = true;
	}
}
