package im.mercury.android.core;

import android.app.Activity;
import android.os.Process;

import unnamed.Logger;

public final class AppExitHelper {

	private AppExitHelper() {
	}

	public static void exit(Activity activity) {
		Logger.info("exit");
		RunningService.stop();
		activity.finish();
		forceExit();
	}

	public static void forceExit() {
		Process.killProcess(Process.myPid());
	}
}
