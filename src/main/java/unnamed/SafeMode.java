package unnamed;

import im.mercury.android.core.AndroidApplication;
import im.mercury.android.core.RunningService;

/**
 * The device's safe mode, in which the app does not start by itself, and
 * the start of the app's background service once the device is ready.
 */
public final class SafeMode {

	private SafeMode() {
	}

	public static boolean isSafe() {
		return AndroidApplication.getAppContext().getPackageManager().isSafeMode();
	}

	/** The device finished starting and its storage can be used. */
	public static void markReady() {
		RunningService.start();
	}
}
