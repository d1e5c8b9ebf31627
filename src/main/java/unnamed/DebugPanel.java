package unnamed;

import android.content.Intent;

import im.mercury.android.debug.DebugReceiver;

final class DebugPanel extends DebugReceiver
{
	private NetworkMonitor monitor;

	DebugPanel(NetworkMonitor monitor, String name)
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
