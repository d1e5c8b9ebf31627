/*
 * On start, subscribes to telephony service state and signal strength changes. It keeps the latest
 * signal level in a static field that getLevel reads, which stays -1 until the first update.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public final class PhoneStateMonitor extends BaseStore {

	SignalStrength signalStrength;
	private static int level = -1;

	public static int getLevel() {
		return level;
	}

	final void update() {
		// signalStrength must be set before update runs, and the level is shared by every
		// instance.
		level = signalStrength.getLevel();
		Logger.info("signal level " + level);
	}

	@Override
	public final String onStart() {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		telephony.listen(new SignalListener(this), PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		return null;
	}

	@Override
	public final String getName() {
		return "phone state";
	}
}
