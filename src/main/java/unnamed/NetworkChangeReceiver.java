/*
 * Receiver that passes each intent delivered to onIntent straight to
 * NetworkMonitor.handleConnectivityChange.
 */
package unnamed;

import android.content.Intent;

import im.mercury.android.debug.DebugReceiver;

final class NetworkChangeReceiver extends DebugReceiver
{
	private NetworkMonitor monitor;

	NetworkChangeReceiver(NetworkMonitor monitor, String name)
	{
		super(name);
		this.monitor = monitor;
	}

	@Override
	public final void onIntent(Intent intent)
	{
		monitor.handleConnectivityChange(intent);
	}
}
