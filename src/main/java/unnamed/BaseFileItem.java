package unnamed;

import android.view.View;

import im.mercury.android.ui.filechooser.FileChooserActivity;

import java.io.File;

/**
 * An entry of the list of {@link FileChooserActivity}: a file or a folder,
 * shown under its title, doing its part when it is tapped.
 */
public abstract class BaseFileItem {

    protected final File file;
    private final String title;

    public BaseFileItem(File file, String title) {
        this.file = file;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** The kind of row: 0 a folder, 1 a file (see the adapter's two view types). */
    public abstract int getType();

    public abstract View getView(FileChooserActivity act, CacheBase refreshable, View convertView);

    /** The entry was tapped. */
    public abstract void onSelected();
}
