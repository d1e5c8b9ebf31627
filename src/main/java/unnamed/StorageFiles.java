package unnamed;

import java.io.File;

import im.mercury.android.core.AndroidApplication;

/**
 * The files the app keeps in its own files directory, by name.
 */
public final class StorageFiles {

    private StorageFiles() {
    }

    public static File getFile(String name) {
        return new File(AndroidApplication.getAppContext().getFilesDir(), name);
    }
}
