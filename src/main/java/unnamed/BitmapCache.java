/*
 * Keeps bitmaps in one static LRU cache keyed by Long and tracks hit, miss and put counts. The
 * counters are static, so they are shared by every instance. getBitmap and putBitmap update them
 * and log them every tenth operation. evictMatching drops each entry whose key matches a key
 * derived from a string.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapCache extends CacheBase {
  private static int hits = 0;
  private static int misses = 0;
  private static int puts = 0;
  /**
   * The cap is the smaller of a quarter of total memory and 1 << 22 = 4,194,304. For example, 64
   * MiB gives 16 MiB, which is capped at 4,194,304.
   */
  private static final int maxCacheBytes = (int) Math.min(MemoryInfo.totalMemory() / 4, 1 << 22);
  private static BoundedCache cache = new LruBitmapCache(maxCacheBytes);

  static {
    log(StringResources.translate("") + cache.maxSize());
  }

  public static void evictMatching(final String keyMust) {
    Long[] evictable;
    // step records how far the eviction got, for the error report
    int step = 1;
    try {
      final long keyShouldMatch = keyFor(keyMust);
      step = 2;

      // Iterates a snapshot array, so removing entries does not disturb the loop.
      evictable = (Long[]) cache.toArray(new Long[0]);
      
      for (final Long cached : evictable) {
        step = 3;
        if (cached == null) {
          continue;
        }
        if (!KeyMatcher.matches(cached, keyShouldMatch)) {
          continue;
        }
        step = 4;
        if (cache.remove(cached) != null) {
          step = 5;
          Logger.info(StringResources.translate("") + keyMust);
          log(StringResources.translate("") + cached);
        }
      }
    } catch (final Exception e) {
      Logger.error(StringResources.translate(""), e, StringResources.translate("") + step);
    }
  }

  private static void logStats() {
    final boolean debugLevel = DebugFlags.isEnabled();
    final String logMessage;
    // Logs only with debug enabled and when hits + misses + puts is a multiple of 10; for example,
    // the counts 4, 3 and 3 trigger a log.
    if (debugLevel && (hits + misses + puts) % 10 == 0) {
      logMessage = StringResources.translate("")
             + hits
             + StringResources.translate("")
             + misses
             + StringResources.translate("")
             + puts
             + StringResources.translate("");
      Logger.debug(logMessage + getDescription());
    }
  }

  public static String getDescription() {
    return NumberFormatter.format(cache.size())
        + " / " + NumberFormatter.format(cache.maxSize());
  }

  @Override
  public final void reportState() {
    log(StringResources.translate(""));
  }

  @Override
  public final Bitmap getBitmap(final Long key) {
    final Bitmap result = (Bitmap) cache.get(key);
    if (result != null) {
      hits++;
    } else {
      misses++;
    }
    logStats();
    return result;
  }

  @Override
  public final void putBitmap(final Long key, final Bitmap newBitmap) {
    puts++;
    logStats();
    // A null bitmap still counts as a put but is not stored.
    if (newBitmap != null) {
      cache.put(key, newBitmap);
    }
  }
  
  @Override
  public final void clear() {
    log(StringResources.translate(""));
  }
}
