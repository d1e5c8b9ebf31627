package unnamed;

import android.view.View;

import java.util.Comparator;

final class ViewOrderComparator implements Comparator
{
    private static int compareFlags(final View v1, final View v2) {
        final ChildLayoutParams lp1 = (ChildLayoutParams)v1.getLayoutParams();
        final ChildLayoutParams lp2 = (ChildLayoutParams)v2.getLayoutParams();
        return (lp1.pinned != lp2.pinned) ? (lp1.pinned ? 1 : -1) : 0;
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        return compareFlags((View)o, (View)o2);
    }
}
