package unnamed;

import im.mercury.android.msn.account.AccountRegistry;

/**
 * Thread that passes a network state change to every registered account.
 */
final class StatusThread extends Thread {
	private final NetworkState state;

	StatusThread(final String name, final NetworkState state) {
		super(name);
		this.state = state;
	}

	@Override
	public final void run() {
		try {
			for (AppContext account : AccountRegistry.getAccounts()) {
				// Each account receives NETWORK_CHANGED with the same state.
				account.getSession().getEventDispatcher().dispatchStateWith(TransportKind.NETWORK_CHANGED, state);
			}
		}
		catch (Throwable t) {
			ErrorReporter.report("status failed: " + state, t);
		}
	}
}
