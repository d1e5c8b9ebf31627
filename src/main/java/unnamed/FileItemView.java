/*
 * List row text view with text size 18 and 10 dp of padding on every side, converted to pixels;
 * bind shows only the item's title and leaves the other arguments unused.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import im.mercury.android.ui.filechooser.FileChooserActivity;

public final class FileItemView extends TextView {

    public FileItemView(Context context) {
        super(context);
        setTextSize(18.0f);
        int padding = DensityUtil.dpToPx(10.0f);
        setPadding(padding, padding, padding, padding);
    }

    public final void bind(FileChooserActivity act, CacheBase refreshable, BaseFileItem item) {
        setText(item.getTitle());
    }
}
