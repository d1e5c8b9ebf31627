package im.mercury.android.core;

import android.app.Activity;
import android.os.Process;

import unnamed.Log2;

public final class AppExitHelper {

	private AppExitHelper() {
	}

	public static void exit(Activity activity) {
		Log2.info("exit");
		RunningService.stop();
		activity.finish();
		forceExit();
	}

	public static void forceExit() {
		Process.killProcess(Process.myPid());
	}
}
