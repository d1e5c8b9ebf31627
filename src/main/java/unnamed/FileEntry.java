package unnamed;

import android.view.View;

import im.mercury.android.ui.filechooser.FileChooserActivity;

import java.io.File;

/**
 * Base class of a file in {@link FileChooserActivity}
 */
public abstract class FileEntry extends BaseFileItem {

    /**
     * Constructs an instance.
     * 
     * @param file
     *            The file
     */
    public FileEntry(File file) {
        super(file, file.getName());
    }

    @Override
    public final int getType() {
        return 1;
    }

    /**
     * Returns a view for this entry, reusing convertView when it is a
     * {@link FileItemView}.
     */
    @Override
    public final View getView(FileChooserActivity act, CacheBase refreshable,
            View convertView) {
        FileItemView view;
        if (convertView instanceof FileItemView) {
            view = (FileItemView) convertView;
        } else {
            view = new FileItemView(act);
        }
        view.bind(act, refreshable, this);
        return view;
    }
}
