/*
 * View layout parameters that fill the parent in both directions and carry a pinned flag.
 */
package unnamed;

import android.view.ViewGroup;

final class ChildLayoutParams extends ViewGroup.LayoutParams
{
    boolean pinned;

    ChildLayoutParams() {
        super(FILL_PARENT, FILL_PARENT);
    }
}
