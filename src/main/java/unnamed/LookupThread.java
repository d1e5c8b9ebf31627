package unnamed;

/**
 * Sends one report to the report servers in the background (the answer is
 * not waited for).
 */
final class LookupThread extends Thread {

	private final String key;

	LookupThread(String key) {
		super("lookup");
		this.key = key;
	}

	@Override
	public final void run() {
		LookupClient.query(this.key, false);
	}
}
