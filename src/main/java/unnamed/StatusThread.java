package unnamed;

import im.mercury.android.msn.account.AccountRegistry;

/**
 * Tells every account the new state of the network, away from the
 * thread that noticed it.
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
				account.dispatchEvent(TransportKind.NETWORK_CHANGED, state, null);
			}
		}
		catch (Throwable t) {
			ErrorReporter.report(StringResources.translate("") + state, t);
		}
	}
}
