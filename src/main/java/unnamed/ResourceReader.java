/*
 * Reads a whole resource opened by AssetOpener into memory in 1024-byte chunks and returns the
 * bytes. On any exception it reports the path and returns null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class ResourceReader {
    public static byte[] getBytes(String resourcePath) {
        byte[] result;
        try {
            InputStream is = AssetOpener.open(resourcePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // Only the len bytes actually read are copied, since a read may fill just part of the
            // buffer.
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            result = bos.toByteArray();
        } catch (Exception e) {
            ErrorReporter.report(StringResources.translate("") + resourcePath, e);
            result = null;
        }
        return result;
    }
}
