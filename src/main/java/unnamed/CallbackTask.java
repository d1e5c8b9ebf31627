/*
 * Runnable that only calls AppIdentity.resetHash when run.
 */
package unnamed;

final class CallbackTask implements Runnable {

	@Override
	public final void run() {
		AppIdentity.resetHash();
	}
}
