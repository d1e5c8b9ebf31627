/*
 * Reads the external storage state, free space and a free-over-total summary through StatFs.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;

public final class StorageUtils {

  public static boolean isExpectedStorageState() {
    return StringUtils.compare(Environment.getExternalStorageState(), Resources.s(""));
  }

  public static long getFreeBytes() {
    // Long.MAX_VALUE is returned when the path is invalid or any other failure occurs, so unknown
    // space reads as unlimited.
    long freeBytes = Long.MAX_VALUE;
    String path = null;
    try {
      path = Environment.getExternalStorageDirectory().getPath();
      StatFs statFs = new StatFs(path);
      long availableBlocks = statFs.getAvailableBlocks();
      long blockSize = statFs.getBlockSize();
      // For example, 1000 available blocks of 4096 bytes give 4096000 bytes.
      freeBytes = availableBlocks * blockSize;
    } catch (IllegalArgumentException e) {
      // path is not valid
    } catch (Throwable t) {
      ErrorReporter.report(Resources.s("") + path, t);
    }
    return freeBytes;
  }

  public static String getStorageSummary() {
    String path = null;
    try {
      path = Environment.getExternalStorageDirectory().getPath();
      StatFs statFs = new StatFs(path);
      long availableBlocks = statFs.getAvailableBlocks();
      long blockSize = statFs.getBlockSize();
      long totalBlocks = statFs.getBlockCount();
      return NumberFormatter.format(availableBlocks * blockSize) + "/" + NumberFormatter.format(totalBlocks * blockSize);
    } catch (IllegalArgumentException e) {
      // Failures return text instead of throwing; only errors other than an invalid path are also
      // reported.
      return Resources.s("");
    } catch (Throwable t) {
      ErrorReporter.report(Resources.s("") + path, t);
      return Resources.s("") + t;
    }
  }

}
