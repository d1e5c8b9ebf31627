/*
 * Template for starting a store: start records the Android context, then runs prepare, initialize,
 * createLog and onStart in that order. It stops at the first hook that returns a non-null error
 * string and returns that string, or null when every hook succeeds.
 */
package unnamed;

import android.content.Context;

public abstract class BaseStore {

	protected Context context;

	public abstract String getName();

	public String prepare() {
		return null;
	}

	public String initialize() {
		return null;
	}

	public String createLog() {
		return null;
	}

	public String onStart() {
		return null;
	}

	public void onStop() {
	}

	public void unregister() {
	}

	public final String start(Context context) {
		this.context = context;
		String error = prepare();
		if (error == null) {
			error = initialize();
		}
		if (error == null) {
			error = createLog();
		}
		if (error == null) {
			error = onStart();
		}
		return error;
	}
}
