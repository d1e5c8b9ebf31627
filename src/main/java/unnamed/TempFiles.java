/*
 * Creates the directory and any missing parents, then returns a File for name inside it, without
 * creating that file.
 */
package unnamed;

import java.io.File;

final class TempFiles {

    private TempFiles() {
    }

    static File create(File dir, String name) {
        dir.mkdirs();
        return new File(dir, name);
    }
}
