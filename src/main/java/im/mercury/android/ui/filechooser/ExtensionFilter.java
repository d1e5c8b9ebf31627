/*
 * Filters directory listings: directories always pass, and regular files pass when their extension
 * matches one in the list.
 */
package im.mercury.android.ui.filechooser;

import java.io.File;
import java.io.FileFilter;

import unnamed.FileUtils;

/** Only allows given extensions, directories are always included; all files pass when no extensions are given. */
final class ExtensionFilter implements FileFilter {
    private String[] extensions;

    ExtensionFilter(String[] extensions) {
        this.extensions = extensions;
    }

    @Override
    public final boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }

        if (file.isFile()) {
            // A null list lets every regular file through, while an empty array lets none through.
            if (extensions == null) {
                return true;
            }

            int count = extensions.length;
            int index = 0;

            // Example: with {"txt","pdf"} and a file matching only "pdf", index 0 fails, index 1
            // matches, and the file is accepted.
            while (index < count) {
                String extension = extensions[index];
                if (!FileUtils.hasExtension(file, extension)) {
                    index++;
                } else {
                    return true;
                }
            }
            return false;
        }

        // Entries that are neither a directory nor a regular file, such as a missing path, are
        // rejected.
        return false;
    }
}
