/*
 * Orders views by the pinned flag of their ChildLayoutParams: an unpinned view sorts before a
 * pinned one, and views with equal flags compare as 0. Any view whose layout params are not
 * ChildLayoutParams makes compare throw ClassCastException.
 */
package unnamed;

import android.view.View;

import java.util.Comparator;

final class ViewOrderComparator implements Comparator
{
    private static int compareFlags(final View first, final View second) {
        final ChildLayoutParams firstParams = (ChildLayoutParams)first.getLayoutParams();
        final ChildLayoutParams secondParams = (ChildLayoutParams)second.getLayoutParams();
        return (firstParams.pinned != secondParams.pinned) ? (firstParams.pinned ? 1 : -1) : 0;
    }
    
    @Override
    public final int compare(final Object first, final Object second) {
        return compareFlags((View)first, (View)second);
    }
}
