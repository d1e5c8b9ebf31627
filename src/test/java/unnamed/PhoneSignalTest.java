/*
 * Checks that a phone state monitor follows the signal strength the telephony shadow reports and
 * turns GSM RSSI values into a level. A service change re-reads the signal only once a signal is
 * known.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneSignalTest {

	static SignalStrength gsm(int rssi) {
		// Only the GSM part carries a value and the other technologies keep their defaults, so the
		// level depends on the RSSI alone.
		return new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(rssi, 0, Integer.MAX_VALUE),
				new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(),
				new CellSignalStrengthNr());
	}

	@Test
	public void signalLevelFollowsThePhone() {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager phone = app.getSystemService(TelephonyManager.class);
		// start gives null for this application before any signal has been reported.
		assertEquals(null, new PhoneStateMonitor().start(app));
		// a change of service before any signal is known is ignored
		shadowOf(phone).setServiceState(new ServiceState());
		shadowOf(phone).setSignalStrength(gsm(-60));
		// An RSSI of -60 dBm maps to the top level, 4, and -105 dBm maps to level 1.
		assertEquals(4, PhoneStateMonitor.getLevel());
		shadowOf(phone).setSignalStrength(gsm(-105));
		assertEquals(1, PhoneStateMonitor.getLevel());
		// once a signal is known, a change of service reads it again
		shadowOf(phone).setServiceState(new ServiceState());
		assertEquals(1, PhoneStateMonitor.getLevel());
	}
}
