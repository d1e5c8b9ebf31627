package im.mercury.android.debug;

import android.content.Context;

import unnamed.ErrorReporter;

public final class DebugHooks {

	private DebugHooks() {
	}

	public static void attach(final Context context) {
		ErrorReporter.setReporter(new CrashReporter(context));
		DebugHistory.load();
	}
}
