package unnamed;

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

	public static void report(String message) {
		Log2.warning(message);
	}
}
