/*
 * Static facade over AppLog in which each method forwards its message at a fixed level; several
 * names are aliases for the same level.
 */
package unnamed;

public final class Logger {

	private Logger() {
	}

	public static void trace(String message) {
		AppLog.verbose(message);
	}

	public static void debug(String message) {
		AppLog.debug(message);
	}

	/**
	 * Logs each line of a multi-line text as its own debug entry, prefixed by indent, and logs
	 * nothing for null text; "a\nb" with indent "  " gives "  a" and "  b".
	 */
	public static void debugIndented(String text, String indent) {
		if (text == null) {
			return;
		}
		for (String line : text.split("\n")) {
			AppLog.debug(indent + line);
		}
	}

	public static void info(String message) {
		AppLog.info(message);
	}

	public static void log(String message) {
		AppLog.info(message);
	}

	public static void warn(String message) {
		AppLog.warn(message);
	}

	public static void warn(String message, Throwable throwable) {
		AppLog.warn(message, throwable);
	}

	public static void warning(String message) {
		AppLog.warn(message);
	}

	public static void error(String message) {
		AppLog.error(message);
	}

	public static void error(String message, Throwable throwable) {
		AppLog.error(message, throwable);
	}

	public static void logError(String message, Throwable throwable) {
		AppLog.error(message, throwable);
	}

	/**
	 * Puts details on a new line after the message and logs both together with the throwable at
	 * error level.
	 */
	static void error(String message, Throwable throwable, String details) {
		error(message + "\n" + details, throwable);
	}
}
