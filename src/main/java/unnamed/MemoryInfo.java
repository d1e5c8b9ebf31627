/*
 * Reports Java heap figures taken from Runtime.
 */
package unnamed;

public final class MemoryInfo {

	private MemoryInfo() {
	}

	/**
	 * Returns the heap limit the VM may grow to, not the current heap size.
	 */
	public static long totalMemory() {
		return Runtime.getRuntime().maxMemory();
	}

	public static String getSummary() {
		Runtime runtime = Runtime.getRuntime();
		long used = runtime.totalMemory() - runtime.freeMemory();
		// Gives the used, current and maximum heap in whole KiB, for example "2000K/4096K/65536K".
		return (used / 1024) + "K/" + (runtime.totalMemory() / 1024) + "K/" + (runtime.maxMemory() / 1024) + "K";
	}

	public static String summary() {
		return getSummary();
	}

	public static void warmUp() {
		Logger.info("memory: " + summary());
	}
}
