/*
 * Passes connectivity broadcasts to DeviceInfo.setEnabled: the value is true unless the intent
 * reports no connectivity, so a missing extra counts as connected.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class ConnectivityReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		DeviceInfo.setEnabled(!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
	}
}
