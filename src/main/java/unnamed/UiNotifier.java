/*
 * Shows long toasts from any thread: on the main looper it shows at once, elsewhere it posts a
 * ToastRunnable to the main looper. The one-argument forms take the application context from
 * AndroidApplication.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import im.mercury.android.core.AndroidApplication;

public final class UiNotifier {

	private UiNotifier() {
	}

	public static void show(final Context context, final String message) {
		// Toasts belong on the UI thread; a thread without a looper gets null from myLooper, so it
		// also takes the posting branch.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
		else {
			new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, message));
		}
	}

	public static void show(final String message) {
		show(AndroidApplication.getAppContext(), message);
	}

	public static void showToast(final String message) {
		show(message);
	}
}
