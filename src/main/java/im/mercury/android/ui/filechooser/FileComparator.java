package im.mercury.android.ui.filechooser;

import java.io.File;
import java.util.Comparator;

/** Folders first... */
final class FileComparator implements Comparator {

    private static int compareEntries(File file1, File file2) {
        if (file1.isDirectory() != file2.isDirectory()) {
            return file1.isDirectory() ? Integer.MIN_VALUE : Integer.MAX_VALUE;
        } else {
            return file1.getName().compareToIgnoreCase(file2.getName());
        }
    }

    @Override
    public final int compare(Object first, Object second) {
        return compareEntries((File)first, (File)second);
    }
}
