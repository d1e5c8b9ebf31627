package im.mercury.android.debug;

import unnamed.ErrorReporter;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler previous;

	CrashHandler(final Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	@Override
	public final void uncaughtException(final Thread thread, final Throwable throwable) {
		try {
			ErrorReporter.reportFatal("uncaught in " + thread.getName(), throwable, null);
		}
		catch (Throwable t) {
			// the report must not hide the error
		}
		if (this.previous != null) {
			this.previous.uncaughtException(thread, throwable);
		}
	}
}
