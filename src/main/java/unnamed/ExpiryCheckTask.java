/*
 * Expires old keys on each run and starts itself again only while keys remain, so it stops once
 * the set empties.
 */
package unnamed;

final class ExpiryCheckTask extends TimedTask {

	private final ExpiringKeySet keys;

	ExpiryCheckTask(ExpiringKeySet keys, String name) {
		super(name, 1);
		this.keys = keys;
	}

	@Override
	public final void run() {
		this.keys.expireOld();
		if (this.keys.size() > 0) {
			this.start();
		}
	}
}
