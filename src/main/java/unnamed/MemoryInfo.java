package unnamed;

public final class MemoryInfo {

	private MemoryInfo() {
	}

	public static String summary() {
		return MemoryInfo2.getSummary();
	}

	public static void warmUp() {
		Logger.info("memory: " + summary());
	}
}
