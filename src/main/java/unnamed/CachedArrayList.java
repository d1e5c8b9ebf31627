/*
 * Keeps an ArrayList whose array snapshot from toCachedArray is built once and reused. The
 * overridden add, addAll, remove, set and clear methods each drop the snapshot first, so the next
 * call copies the list again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class CachedArrayList
extends ArrayList {
    /**
     * A null value means the next toCachedArray call must build a new copy.
     */
    private Object[] cachedArray;

    private void invalidateCache() {
        this.cachedArray = null;
    }

    @Override
    public final void add(int index, Object o) {
        this.invalidateCache();
        super.add(index, o);
    }

    @Override
    public final boolean add(Object o) {
        this.invalidateCache();
        return super.add(o);
    }

    @Override
    public final boolean addAll(int index, Collection c) {
        this.invalidateCache();
        return super.addAll(index, c);
    }

    @Override
    public final boolean addAll(Collection c) {
        this.invalidateCache();
        return super.addAll(c);
    }

    @Override
    public final void clear() {
        this.invalidateCache();
        super.clear();
    }

    @Override
    public final Object remove(int index) {
        this.invalidateCache();
        return super.remove(index);
    }

    @Override
    public final boolean remove(Object object) {
        this.invalidateCache();
        return super.remove(object);
    }

    @Override
    public final Object set(int index, Object element) {
        this.invalidateCache();
        return super.set(index, element);
    }

    /**
     * While the list is unchanged, repeated calls return the same array, and the argument is
     * ignored, so callers share one instance. If all three copy attempts throw, null is returned.
     */
    public final Object[] toCachedArray(Object[] a) {
        if (this.cachedArray == null) {
            int tries = 0;
            // retry a few times if the list changes while it is being copied
            while (tries < 3) {
                try {
                    this.cachedArray = super.toArray(a);
                    break;
                }
                catch (ArrayIndexOutOfBoundsException e) {
                    ++tries;
                }
            }
        }
        return this.cachedArray;
    }
}
