/*
 * Wraps an ArrayList so that each operation runs under the object's lock. It also keeps an array
 * snapshot, refreshed separately, that readers can index without seeing later changes.
 * getSnapshotSize and snapshotAt read the snapshot, and every other method reads the live list.
 * The two agree only right after refreshSnapshot.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SyncArrayList {
	private List mItems;
	private Object[] mCachedArrayBacking;
	private int mCachedSize;

	public SyncArrayList(final Class aClass) {
		mItems = new ArrayList();
		// The empty array fixes the element type, so refreshSnapshot's toArray builds arrays of
		// that type.
		mCachedArrayBacking = (Object[]) Array.newInstance(aClass, 0);
	}

	public final void insert(final int aIndex, final Object aItem) {
		synchronized (this) {
			mItems.add(aIndex, aItem);
		}
	}

	public final void clear() {
		synchronized (this) {
			mItems.clear();
		}
	}

	public final int indexOf(final Object aItem) {
		int index;
		synchronized (this) {
			index = mItems.indexOf(aItem);
		}
		return index;
	}

	public final Object[] toArray(final Object[] aArray) {
		Object[] locObjects;
		synchronized (this) {
			locObjects = mItems.toArray(aArray);
		}
		return locObjects;
	}

	public final boolean isEmpty() {
		boolean isEmpty;
		synchronized (this) {
			isEmpty = mItems.isEmpty();
		}
		return isEmpty;
	}

	public final Object get(final int aIndex) {
		Object item;
		synchronized (this) {
			item = mItems.get(aIndex);
		}
		return item;
	}

	public final Object peekLast() {
		Object lastItem;
		synchronized (this) {
			if (mItems.isEmpty()) {
				lastItem = null;
			} else {
				lastItem = mItems.get(mItems.size() - 1);
			}
		}
		return lastItem;
	}

	public final void removeAt(final int aIndex) {
		synchronized (this) {
			mItems.remove(aIndex);
		}
	}

	public final void remove(final Object aItem) {
		synchronized (this) {
			mItems.remove(aItem);
		}

	}

	public final int size() {
		int size;
		synchronized (this) {
			size = mItems.size();
		}
		return size;
	}

	/**
	 * The view shares storage with the live list and is used after the lock is released. A later
	 * structural change to the list invalidates it.
	 */
	public final List subList(final int aStartIndex, final int aEndIndex) {
		List subList;
		synchronized (this) {
			subList = mItems.subList(aStartIndex, aEndIndex);
		}
		return subList;
	}

	/**
	 * toArray reuses the cached array when it is large enough, so mCachedSize, not the array
	 * length, bounds the valid entries. Example: a list of 5 shrinks to 3, and the array keeps
	 * length 5. Slot 3 becomes null, while slot 4 still holds an old item.
	 */
	public final void refreshSnapshot() {
		synchronized (this) {
			mCachedArrayBacking = mItems.toArray(mCachedArrayBacking);
			mCachedSize = mItems.size();
		}
	}

	public final int getSnapshotSize() {
		int sizeInSnapshot;
		synchronized (this) {
			sizeInSnapshot = mCachedSize;
		}
		return sizeInSnapshot;
	}

	/**
	 * Valid indices run from 0 to getSnapshotSize() - 1. Higher indices inside the array can
	 * return null or stale items.
	 */
	public final Object snapshotAt(final int aSnapshotArg) {
		Object objectInSnapshot;
		synchronized (this) {
			objectInSnapshot = mCachedArrayBacking[aSnapshotArg];
		}
		return objectInSnapshot;
	}

	/**
	 * The visitor runs while the lock is held, so several calls it makes on this list form one
	 * atomic step.
	 */
	public final void accept(final SyncListVisitor aVisitor) {
		synchronized (this) {
			aVisitor.visit(this);
		}
	}

	public final void append(final Object aItem) {
		synchronized (this) {
			mItems.add(aItem);
		}
	}

	/**
	 * Clearing and refilling happen in one locked step, so no other caller sees the list empty in
	 * between.
	 */
	public final void replaceAll(final Object[] aBuffer) {
		synchronized (this) {
			mItems.clear();
			mItems.addAll(Arrays.asList(aBuffer));
		}
	}

	@Override
	public final String toString() {
		String returnValue;
		synchronized (this) {
			returnValue = StringResources.translate("") + mCachedSize + StringResources.translate(
					"") + mCachedArrayBacking.length + StringResources.translate("") + mItems.size() + "]";
		}
		return returnValue;
	}
}
