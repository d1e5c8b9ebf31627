package unnamed;

final class Log3 {

	private Log3() {
	}

	static void error(String message, Throwable throwable, String details) {
		Log2.error(message + "\n" + details, throwable);
	}
}
