/*
 * Static entry point for error reports: every report method passes a message, an optional
 * throwable, a fatal flag and optional details to hand. hand forwards them to the handler set by
 * setReporter or, with none set, writes them to the log. The methods differ only in which of these
 * values they fill, and reportFatal is the only one that sets the fatal flag. Details may carry a
 * formatted stack trace, a tag or a free-form dump.
 */
package unnamed;

public final class ErrorReporter {
	/**
	 * Null until setReporter is called; setting it back to null returns reports to the log.
	 */
	private static ErrorReportHandler reporter;

	private ErrorReporter() {
	}

	public static void setReporter(final ErrorReportHandler errorReporter) {
		reporter = errorReporter;
	}

	/**
	 * Reads the field once, so the null check and the call use the same handler even if
	 * setReporter runs in between. Without a handler, details follow the message after a newline,
	 * as in "msg\ndetails", and the fatal flag is dropped.
	 */
	private static void hand(final String message, final Throwable throwable, final boolean fatal, final String details) {
		final ErrorReportHandler current = reporter;
		if (current == null) {
			Logger.logError(message + (details != null ? "\n" + details : ""), throwable);
			return;
		}
		current.reportError(message, throwable, fatal, details);
	}

	public static void report(final String message) {
		hand(message, null, false, null);
	}

	public static void report(final String message, final Throwable throwable) {
		hand(message, throwable, false, null);
	}

	public static void report(final String message, final String details) {
		hand(message, null, false, details);
	}

	public static void report(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}

	/**
	 * The creation trace is formatted by ErrorFormatter into the details text; a null trace gives
	 * "null".
	 */
	public static void report(final String message, final Throwable throwable, final Exception creationTrace) {
		hand(message, throwable, false, ErrorFormatter.format(creationTrace));
	}

	public static void reportError(final String message, final Throwable throwable) {
		hand(message, throwable, false, null);
	}

	public static void reportError(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}

	public static void reportErrorWithContext(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}

	public static void reportErrorWithDetails(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}

	public static void reportException(final String message, final Throwable throwable) {
		hand(message, throwable, false, null);
	}

	public static void reportException(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}

	/**
	 * The only path that passes fatal as true to the handler.
	 */
	public static void reportFatal(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, true, details);
	}

	public static void reportFailure(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}

	public static void reportDetailed(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}

	public static void reportDebug(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}

	/**
	 * The dump travels as the details text.
	 */
	public static void reportDump(final String message, final String dump) {
		hand(message, null, false, dump);
	}

	public static void reportMessage(final String message) {
		hand(message, null, false, null);
	}

	public static void reportMessage(final String message, final String details) {
		hand(message, null, false, details);
	}

	/**
	 * The tag travels in the details slot, so handlers see it where other callers put details.
	 */
	public static void reportTagged(final String message, final Throwable throwable, final String tag) {
		hand(message, throwable, false, tag);
	}

	public static void reportThrowable(final String message, final Throwable throwable) {
		hand(message, throwable, false, null);
	}

	public static void reportWarning(final String message, final Throwable throwable) {
		hand(message, throwable, false, null);
	}

	public static void reportWithDetail(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}

	public static void reportWithDetails(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}

	public static void warn(final String message) {
		// The cast selects warn(String, Throwable); a bare null would also match warn(String,
		// String) and not compile.
		warn(message, (Throwable) null);
	}

	public static void warn(final String message, final Throwable throwable) {
		hand(message, throwable, false, null);
	}

	public static void warn(final String message, final String details) {
		hand(message, null, false, details);
	}

	public static void warnOnce(final String message) {
		hand(message, null, false, null);
	}

	public static void warnWithDetail(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}

	public static void logCause(final String message, final Throwable throwable, final Throwable cause, final String reason) {
		// Details become the reason, a newline, then the cause's stack trace; a null reason leaves
		// only the trace, and a null cause adds "null".
		hand(message, throwable, false, (reason != null ? reason + "\n" : "") + ErrorFormatter.format(cause));
	}

	public static void logDebug(final String message) {
		hand(message, null, false, null);
	}

	public static void logError(final String message) {
		hand(message, null, false, null);
	}

	public static void logError(final String message, final Throwable throwable) {
		hand(message, throwable, false, null);
	}

	public static void logException(final Throwable throwable) {
		// The message is the throwable's toString, or "null" for a null throwable.
		hand(String.valueOf(throwable), throwable, false, null);
	}

	public static void logException(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}

	public static void logOutOfMemory(final String message, final Throwable throwable) {
		hand(message, throwable, false, null);
	}

	public static void logOutOfMemoryDetail(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}

	public static void logThrowable(final Throwable throwable) {
		// Same message rule as logException(Throwable).
		hand(String.valueOf(throwable), throwable, false, null);
	}

	public static void logWarning(final String message, final String details) {
		hand(message, null, false, details);
	}

	public static void logWithExtra(final String message, final Throwable throwable, final String details) {
		hand(message, throwable, false, details);
	}
}
