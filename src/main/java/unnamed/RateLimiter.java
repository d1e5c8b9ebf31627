/*
 * Records event times and counts how many fall within recent time windows, keeping at most the
 * last 2000.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RateLimiter {

   private List timestamps = new ArrayList();

   public final String getStatsSummary() {
      return (new StringBuffer())
              .append(this.countSince(1000L) + StringResources.translate(""))
              .append(this.countSince(5000L) + StringResources.translate(""))
              .append(this.countSince(10000L) + StringResources.translate("")).append(this.countSince(30000L) + StringResources.translate("")).toString();
   }

   public final void recordEvent() {
      synchronized (this.timestamps) {
         this.timestamps.add(System.currentTimeMillis());
         // Dropping the oldest caps the list, so no count can exceed 2000.
         if (this.timestamps.size() > 2000) {
            this.timestamps.remove(0);
         }

      }
   }

   /**
    * Return the number of recorded event within a certain time-span in milliseconds
    */
   public final int countSince(long timeInMillis) {
      int countedEvents = 0;
      long now = System.currentTimeMillis();
      Long[] history;
      synchronized (this.timestamps) {
         // Copying under the lock lets counting run without blocking recordEvent. The check is
         // inclusive: at now 10000, an event at 9000 counts for a 1000 ms window.
         history = (Long[]) this.timestamps.toArray(new Long[0]);
      }

      int count = history.length;

      for (int index = 0; index < count; ++index) {
         long timestamp = history[index];
         if (now - timestamp <= timeInMillis) {
            ++countedEvents;
         }
      }

      return countedEvents;
   }

   /**
    * Polls every 250 ms until at most two events fall in the last 5 seconds, giving up at 30000
    * ms; returns the summed sleep time, not measured elapsed time.
    */
   public final long waitForQuiet() {
      long totalWait;
      for (totalWait = 0L; totalWait < 30000L && this.countSince(5000L) > 2; totalWait += 250L) {
         ThreadUtil.sleep(250L);
      }

      return totalWait;
   }
}
