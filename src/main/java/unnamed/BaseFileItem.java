/*
 * One entry of the file chooser: a file with a title, a view type for list recycling, its own
 * view, and a selection action.
 */
package unnamed;

import android.view.View;

import im.mercury.android.ui.filechooser.FileChooserActivity;

import java.io.File;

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

    public abstract int getType();

    public abstract View getView(FileChooserActivity act, CacheBase refreshable, View convertView);

    public abstract void onSelected();
}
