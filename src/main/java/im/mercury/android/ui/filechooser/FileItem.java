/*
 * A list entry for a file; selecting it returns the file's URI with RESULT_OK and closes this
 * chooser, and outer choosers pass the result on.
 */
package im.mercury.android.ui.filechooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import unnamed.FileEntry;
import unnamed.StringResources;

final class FileItem extends FileEntry {
    private FileChooserActivity activity;

    FileItem(FileChooserActivity activity, File file) {
        super(file);
        this.activity = activity;
    }

    @Override
    public final void onSelected() {
        Intent intent = new Intent();
        // The caller receives the choice as a file: URI in the intent data.
        intent.setData(Uri.fromFile(file));

        activity.setResult(Activity.RESULT_OK, intent);

        activity.finishWith(StringResources.translate("") + file);
    }
}
