package unnamed;

/**
 * The memory of the app's process, for the log at start and for error reports.
 */
public final class MemoryInfo {

	private MemoryInfo() {
	}

	public static String summary() {
		return MemoryInfo2.getSummary();
	}

	/** Logs the memory the process starts with. */
	public static void warmUp() {
		Log2.info("memory: " + summary());
	}
}
