package unnamed;

import java.io.File;

/**
 * Files made for a while in a directory of the app.
 */
final class TempFiles {

    private TempFiles() {
    }

    /** A new file of the given name in the directory (which is made if it is missing). */
    static File create(File dir, String name) {
        dir.mkdirs();
        return new File(dir, name);
    }
}
