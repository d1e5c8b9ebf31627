/*
 * Routes a list tap to the tapped entry's onSelected, so each entry type decides what happens:
 * return a file, enter a folder or go up.
 */
package im.mercury.android.ui.filechooser;

import android.widget.AdapterView;

import unnamed.BaseFileItem;
import unnamed.ItemClickHandler;

/** Selects the clicked entry. */
final class FileClickListener extends ItemClickHandler {

    private FileChooserActivity activity;

    FileClickListener(FileChooserActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public final void onItemPicked(AdapterView parent, int position) {
        ((BaseFileItem)activity.fileListView.getAdapter().getItem(position)).onSelected();
    }
}
