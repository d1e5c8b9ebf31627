/*
 * The first list entry, which goes up one directory: it finishes this chooser when a boolean extra
 * of its launching intent is set, otherwise it opens a new chooser on the parent directory. Its
 * title is a fixed translated string, not the directory name.
 */
package im.mercury.android.ui.filechooser;

import java.io.File;

import unnamed.FileSystemItem;
import unnamed.StringResources;

/**
 * Entry that goes up to the parent directory.
 */
final class ParentDirectoryItem extends FileSystemItem {

    private String[] extensions;
    private FileChooserActivity activity;

    ParentDirectoryItem(FileChooserActivity activity, File file, String[] extensions) {
        super(file);
        this.activity = activity;
        this.extensions = extensions;
    }

    @Override
    public final void onSelected() {
        if (activity.getIntent().getBooleanExtra(StringResources.translate(""), false)) {
            activity.finishWith(StringResources.translate(""));
        } else {
            // The parent is opened with selectDirectory false, keeping the current extensions and
            // folders-only flag.
            FileChooserActivity.startChooserAt(activity, FileChooserActivity.REQUEST_CODE, file, extensions, activity.foldersOnly, false);
        }
    }

    @Override
    public final String getTitle() {
        return StringResources.translate("");
    }
}
