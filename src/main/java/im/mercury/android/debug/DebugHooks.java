package im.mercury.android.debug;

import android.content.Context;

import unnamed.ErrorReporter;

/**
 * Hands the app's error reports to the crash reporter once the
 * application exists.
 */
public final class DebugHooks {

	private DebugHooks() {
	}

	public static void attach(final Context context) {
		ErrorReporter.setReporter(new CrashReporter(context));
		DebugHistory.load();
	}
}
