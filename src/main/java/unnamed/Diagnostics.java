package unnamed;

/**
 * Lines that tell how far a piece of work got, for the log.
 */
public final class Diagnostics {

	private Diagnostics() {
	}

	public static void trace(String message) {
		Log2.trace(message);
	}

	public static void log(String message) {
		Log2.info(message);
	}

	public static void record(String message) {
		Log2.info(message);
	}

	/** Something went wrong that the code can go on from. */
	public static void report(String message) {
		Log2.warning(message);
	}
}
