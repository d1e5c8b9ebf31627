package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

// Appends entries to a file, keeping them between its header and footer
public final class ConfigFileWriter {
  private static final Object fileLock = new Object();

  public static void writeEntries(File file, FileFormat format, XmlElement[] elements) {
    synchronized (fileLock) {
      try {
        RandomAccessFile raf = new RandomAccessFile(file, StringResources.translate(""));
        
        if (raf.length() != 0L) {
          raf.seek(computeOffset(file, format));
        } else {
          raf.write(Utf8Strings.getBytes(format.getHeader()));
        }
        
        for (XmlElement element : elements) {
          raf.writeBytes("\t");
          element.writeTo(raf);
          raf.writeBytes("\n");
        }
        
        raf.write(Utf8Strings.getBytes(format.getFooter()));
        raf.close();
      } catch (Exception e) {
        ErrorReporter.logError(StringResources.translate("") + file, e);
      }
    }
  }

  // Gets the position where the footer starts, so new entries overwrite it
  private static long computeOffset(File file, FileFormat format) {
    return file.isFile() && file.length() > 0L ? file.length() - Utf8Strings.byteLength(format.getFooter()) : -1L;
  }
}
