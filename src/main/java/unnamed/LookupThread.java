/*
 * Thread named "lookup" that runs one LookupClient query for its key, passing false.
 */
package unnamed;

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
