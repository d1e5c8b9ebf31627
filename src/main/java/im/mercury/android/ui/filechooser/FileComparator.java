/*
 * Orders directory listings so that all folders come before all files, with names compared
 * case-insensitively within each group.
 */
package im.mercury.android.ui.filechooser;

import java.io.File;
import java.util.Comparator;

/** Folders first... */
final class FileComparator implements Comparator {

    private static int compareEntries(File first, File second) {
        if (first.isDirectory() != second.isDirectory()) {
            // Only the sign matters to the sort: a folder "b" sorts before a file "A.txt" whatever
            // the names; two files "a.txt" and "B.txt" give a negative result.
            return first.isDirectory() ? Integer.MIN_VALUE : Integer.MAX_VALUE;
        } else {
            return first.getName().compareToIgnoreCase(second.getName());
        }
    }

    @Override
    public final int compare(Object first, Object second) {
        return compareEntries((File)first, (File)second);
    }
}
