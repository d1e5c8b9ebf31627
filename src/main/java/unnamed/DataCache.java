/*
 * Saves a picture's bytes to a storage file named from the session's storage key plus ".picture".
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DataCache {

    private final Session session;

    public DataCache(Session session) {
        this.session = session;
    }

    public final void store(byte[] data) {
        if (data == null) {
            return;
        }
        File file = StorageFiles.getFile(this.session.getStorageKey() + ".picture");
        try {
            // Opening the stream replaces any earlier picture in that file.
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            ErrorReporter.logError("picture not stored", e);
        }
    }
}
