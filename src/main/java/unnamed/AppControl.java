/*
 * Two app-wide actions: restarting from the package's launch activity, and reloading labels before
 * recreating the current activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import im.mercury.android.core.AppExitHelper;

public final class AppControl {

	private AppControl() {
	}

	public static void restart(final Context context) {
		// getLaunchIntentForPackage returns null when the package has no launch activity, and then
		// addFlags throws.
		final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// CLEAR_TASK with NEW_TASK clears the existing task before the launch activity starts.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		AppExitHelper.forceExit();
	}

	public static void reload(final Context context) {
		ItemLabels.reload();
		// With a context that is not an Activity, only the labels are reloaded.
		if (context instanceof Activity) {
			((Activity) context).recreate();
		}
	}
}
