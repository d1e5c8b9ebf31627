package unnamed;

import java.io.File;

import im.mercury.android.core.AndroidApplication;

/**
 * Resolves names to files in the application's private files directory.
 */
public final class StorageFiles {

    private StorageFiles() {
    }

    public static File getFile(String name) {
        return new File(AndroidApplication.getAppContext().getFilesDir(), name);
    }
}
