/*
 * Feeds telephony callbacks into a PhoneStateMonitor. Each signal strength change is stored on the
 * monitor before it is asked to update, and service state changes trigger an update only once a
 * strength has been seen.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

final class SignalListener extends PhoneStateListener
{
   private PhoneStateMonitor signalMonitor;

   SignalListener( PhoneStateMonitor signalMonitor )
   {
      super();

      this.signalMonitor = signalMonitor;
   }

   public final void onServiceStateChanged( ServiceState serviceState )
   {
      // ignore service state changes until a signal strength is known
      if( signalMonitor.signalStrength != null )
         signalMonitor.update();
   }

   public final void onSignalStrengthsChanged( SignalStrength signalStrength )
   {
      // Stored before update() so the monitor recomputes from the newest strength.
      this.signalMonitor.signalStrength = signalStrength;
      this.signalMonitor.update();
   }
}
