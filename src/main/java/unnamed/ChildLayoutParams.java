package unnamed;

import android.view.ViewGroup;

/**
 * The layout of a pager's child; a pinned child (such as the title strip) stays in place and is laid out last.
 */
final class ChildLayoutParams extends ViewGroup.LayoutParams
{
    boolean pinned;

    ChildLayoutParams() {
        super(FILL_PARENT, FILL_PARENT);
    }
}
