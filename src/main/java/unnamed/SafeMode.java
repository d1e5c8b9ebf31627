/*
 * Asks the package manager whether the device booted in safe mode, and starts the running service
 * when markReady is called.
 */
package unnamed;

import im.mercury.android.core.AndroidApplication;
import im.mercury.android.core.RunningService;

public final class SafeMode {

	private SafeMode() {
	}

	public static boolean isSafe() {
		return AndroidApplication.getAppContext().getPackageManager().isSafeMode();
	}

	public static void markReady() {
		RunningService.start();
	}
}
