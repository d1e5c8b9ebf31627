/*
 * Adapts the activity's entries to the list view through a snapshot that notifyDataSetChanged
 * refreshes, so counts and positions stay consistent between refreshes.
 */
package im.mercury.android.ui.filechooser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import unnamed.BaseFileItem;
import unnamed.ZeroHeightView;

/** Lists the entries of the given activity. */
final class FileListAdapter extends BaseAdapter {

    private FileChooserActivity activity;

    FileListAdapter(FileChooserActivity activity) {
        super();
        this.activity = activity;
    }

    private BaseFileItem getEntry(int position) {
        // Positions at or past the snapshot size yield null, which later methods turn into an id
        // of -1, an ignored view type and an empty zero-height view.
        if (position < getCount()) {
            return (BaseFileItem)activity.entries.snapshotAt(position);
        } else {
            return null;
        }
    }

    @Override
    public final int getCount() {
        return activity.entries != null ? activity.entries.getSnapshotSize() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public final long getItemId(int position) {
        BaseFileItem item = getEntry(position);
        // Ids come from hashCode; hasStableIds promises they stay fixed for each entry.
        return item == null ? -1 : item.hashCode();
    }

    @Override
    public final int getItemViewType(int position) {
        BaseFileItem item = getEntry(position);
        // Android requires entry types in the range 0 to 1 here, matching getViewTypeCount.
        return item != null ? item.getType() : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BaseFileItem item = getEntry(position);
        if (item == null) {
            // An existing recycled view is reused as the placeholder instead of creating a new
            // one.
            if (convertView == null) {
                convertView = new ZeroHeightView(activity);
            }
            return convertView;
        }
        return item.getView(activity, activity.fileListView.getItems(), convertView);
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final void notifyDataSetChanged() {
        if (activity.entries != null) {
            // The snapshot must be refreshed before the superclass notifies the list, or the list
            // would redraw from stale data.
            activity.entries.refreshSnapshot();
        }

        super.notifyDataSetChanged();
    }

}
