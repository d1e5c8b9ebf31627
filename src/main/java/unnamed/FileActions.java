/*
 * Callbacks for storing a named entry at a path and deleting an archive file.
 */
package unnamed;

import java.io.File;

public interface FileActions {
    void storeEntry(String entryName, String filePath);

    void deleteFile(File archiveFile);
}
