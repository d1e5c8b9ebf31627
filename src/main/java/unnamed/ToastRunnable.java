/*
 * Shows a long toast with the stored context and message when run; UiNotifier posts it to the main
 * looper when called from another thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	private final Context context;
	private final String message;

	ToastRunnable(final Context context, final String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
