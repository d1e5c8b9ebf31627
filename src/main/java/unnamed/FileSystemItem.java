/*
 * File-backed chooser item titled with the file's name, always of type 0 and shown through a
 * FileItemView.
 */
package unnamed;

import android.view.View;

import im.mercury.android.ui.filechooser.FileChooserActivity;

import java.io.File;

public abstract class FileSystemItem extends BaseFileItem {

    public FileSystemItem(File file) {
        super(file, file.getName());
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final View getView(FileChooserActivity act, CacheBase refreshable, View convertView) {
        // Reuses a recycled FileItemView when the list offers one and builds a new one otherwise,
        // then binds this item to it.
        FileItemView view = convertView instanceof FileItemView ? (FileItemView) convertView : new FileItemView(act);
        view.bind(act, refreshable, this);
        return view;
    }
}
