/*
 * Forwards messages to Logger: trace at trace level, log and record at info, report at warning.
 */
package unnamed;

public final class Diagnostics {

	private Diagnostics() {
	}

	public static void trace(String message) {
		Logger.trace(message);
	}

	public static void log(String message) {
		Logger.info(message);
	}

	public static void record(String message) {
		Logger.info(message);
	}

	public static void report(String message) {
		Logger.warning(message);
	}
}
