/*
 * Shows one directory as a list and lets the user walk into subdirectories and pick a file. Each
 * directory opens a new instance of this activity through startChooserAt, which passes the path, a
 * select-directory flag, the extensions and the folders-only flag as intent extras. start rebuilds
 * the entries from those extras: a parent entry first, then sorted, non-hidden files and folders.
 * A pick sets RESULT_OK on the deepest chooser; handleActivityResult in each outer chooser
 * forwards that result and finishes, so the choice unwinds back to the original caller.
 */
package im.mercury.android.ui.filechooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.core.LogHelper;
import im.mercury.android.debug.DebugListView;

import java.io.File;
import java.util.Arrays;

import unnamed.BaseFileItem;
import unnamed.StringResources;
import unnamed.SyncArrayList;

/**
 * File chooser with extension filter; opens itself again for other directories.
 */
public class FileChooserActivity extends ScreenActivity {

    /**
     * Every nested chooser is started with this code, which handleActivityResult matches to
     * recognise a child's result.
     */
    static final int REQUEST_CODE = 74568;

    private TextView pathLabel;

    DebugListView fileListView;

    /** From current directory; bound to list. */
    SyncArrayList entries = new SyncArrayList(BaseFileItem.class);

    boolean foldersOnly;

    @Override
    protected final void create() {
        buildLayout();
    }

    private void buildLayout() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        pathLabel = new TextView(this);
        pathLabel.setTextSize(16);  // sp
        layout.addView(pathLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));

        fileListView = new DebugListView(this, StringResources.translate(""));
        fileListView.setId(1);
        fileListView.setVerticalScrollBarEnabled(false);
        fileListView.setAdapter(new FileListAdapter(this));
        fileListView.setOnItemClickListener(new FileClickListener(this, StringResources.translate("")));

        // Weight 1 gives the list all the height the weight-0 path label leaves.
        layout.addView(fileListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        setContentView(layout);
    }

    @Override
    protected final void start() {
        Intent intent = getIntent();
        String path = intent.getStringExtra(StringResources.translate(""));
        String[] extensions = intent.getStringArrayExtra(StringResources.translate(""));
        foldersOnly = intent.getBooleanExtra(StringResources.translate(""), false);

        // The path extra must be present, since startChooserAt always fills it from a File.
        File file = new File(path);
        pathLabel.setText(StringResources.translate("") + path);

        // Clearing first lets a repeated start re-list the directory without duplicates.
        entries.clear();
        // listFiles returns null when the path is not a readable directory, so both later steps
        // guard against null.
        File[] files = file.listFiles(new ExtensionFilter(extensions));
        if (files != null) {
            Arrays.sort(files, new FileComparator());
        }

        // The parent entry is added before the sorted files, so it always heads the list; the
        // filesystem root has no parent and gets no such entry.
        if (file.getParentFile() != null) {
            entries.append(new ParentDirectoryItem(this, file.getParentFile(), extensions));
        }

        if (files != null) {
            int count = files.length;

            for (int index = 0; index < count; index++) {
                File next = files[index];
                // hidden files are skipped
                if (!next.getName().startsWith(".")) {
                    if (next.isFile()) {
                        entries.append(new FileItem(this, next));
                    } else if (next.isDirectory()) {
                        entries.append(new DirectoryItem(this, next, extensions));
                    }
                }
            }
        }

        // Refreshes the adapter's snapshot of entries, so the list shows the new contents.
        fileListView.notifyDataSetChanged();
    }

    /** Convenience entry point. */
    public static void startChooser(Activity caller, int requestCode, String[] extensions, boolean foldersOnly) {
        // Starts at the external storage root with selectDirectory false.
        startChooserAt(caller, requestCode, Environment.getExternalStorageDirectory(), extensions, foldersOnly, false);
    }

    static void startChooserAt(Activity caller, int requestCode, File path, String[] extensions, boolean foldersOnly, boolean selectDirectory) {
        LogHelper.logClassDetail(FileChooserActivity.class, StringResources.translate(""), StringResources.translate("") + path);

        Intent intent = new Intent(caller, FileChooserActivity.class);
        intent.putExtra(StringResources.translate(""), path.toString());
        intent.putExtra(StringResources.translate(""), selectDirectory);
        intent.putExtra(StringResources.translate(""), extensions);
        intent.putExtra(StringResources.translate(""), foldersOnly);
        caller.startActivityForResult(intent, requestCode);
    }

    public final boolean isFoldersOnly() {
        return foldersOnly;
    }

    @Override
    protected final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed child results are ignored, so this chooser stays open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(resultCode, data);

            finishWith(StringResources.translate(""));
        }
    }
}
