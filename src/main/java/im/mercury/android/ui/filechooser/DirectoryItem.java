/*
 * A list entry for a subdirectory; selecting it opens a new chooser inside that directory, keeping
 * the extension filter and the folders-only flag.
 */
package im.mercury.android.ui.filechooser;

import java.io.File;

import unnamed.FileSystemItem;

final class DirectoryItem extends FileSystemItem {

    private String[] extensions;
    private FileChooserActivity activity;

    DirectoryItem(FileChooserActivity activity, File file, String[] extensions) {
        super(file);
        this.activity = activity;
        this.extensions = extensions;
    }

    @Override
    public final void onSelected() {
        // The selectDirectory flag is true here, and the result returns through REQUEST_CODE to
        // this activity's handleActivityResult.
        FileChooserActivity.startChooserAt(activity, FileChooserActivity.REQUEST_CODE, file, extensions, activity.foldersOnly, true);
    }
}
