package im.mercury.android.debug;

/**
 * Sets up the debugging environment when the app's classes load: an
 * error that no code catches is reported before the thread dies.
 */
public final class DebugSetup {

	private DebugSetup() {
	}

	public static void setup() {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (!(previous instanceof CrashHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previous));
		}
	}
}
