package unnamed;

import android.content.Context;

/**
 * A part of the app that runs from the app's start to its end (a
 * receiver, a lock, a store).  AppBootstrap starts each with the
 * application context; a step that fails gives back its message.
 */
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

	/**
	 * Runs the start steps in order; gives back the message of the first
	 * that failed, or null.
	 */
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
