package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import im.mercury.android.core.AppExitHelper;

/**
 * Starts the app anew, or shows the current screen again with the texts read again.
 */
public final class AppControl {

	private AppControl() {
	}

	/** Opens the app's first screen in a new task and ends this run of the app. */
	public static void restart(final Context context) {
		final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		AppExitHelper.forceExit();
	}

	/** Reads the app's texts again and builds the screen anew. */
	public static void reload(final Context context) {
		ItemLabels.reload();
		if (context instanceof Activity) {
			((Activity) context).recreate();
		}
	}
}
