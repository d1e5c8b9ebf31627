package im.mercury.android.debug;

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
