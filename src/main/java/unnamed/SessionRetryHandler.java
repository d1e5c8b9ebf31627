/*
 * On retry, logs a message. If the target banner still exists, it resets its ad provider's
 * iterator and schedules another attempt.
 */
package unnamed;

import android.util.Log;

// Resets the target's provider and schedules another attempt
public final class SessionRetryHandler extends RetryHandler {
  public SessionRetryHandler(BannerView banner, AdEntry key) {
    super(banner, key);
  }

  /*
   * Overridden methods
   */
  
  @Override
  public final void retry() {
    AppLogger.sessionLog.log(StringResources.translate(""));
    BannerView banner = (BannerView) targetRef.get();
    
    // A null target means the banner is gone, so nothing is retried.
    if (banner != null) {
      Log.w(StringResources.translate(""), StringResources.translate(""));
      banner.adProvider.resetAdIterator();
      banner.scheduleRetry();
    }
  }
}
