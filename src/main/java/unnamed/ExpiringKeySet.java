/*
 * Tracks ResourceNode keys with the time each was added and reports every change of tracked state
 * to subclasses through onStateChanged. Keys become untracked once they are at least 9 seconds
 * old. The map and the timer are guarded by the object's lock. setTracked makes its callback
 * outside that lock. After shutdown both fields are null: size reports 0, and clear and expireOld
 * do nothing. setTracked needs a set that has not been shut down.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class ExpiringKeySet {
	private Map mExpiringKeys;
	private TimedTask mExpiryTimer;

	public ExpiringKeySet() {
		mExpiringKeys = new HashMap();
		// The timer is built here but not started; setTracked starts it on the first tracked key.
		mExpiryTimer = new ExpiryCheckTask(this, StringResources.translate(""));
	}

	private boolean isTracked(final ResourceNode aKey) {
		boolean contained;
		synchronized (this) {
			contained = mExpiringKeys.containsKey(aKey);
		}
		return contained;
	}

	/**
	 * Copies the keys under the lock so callers can iterate while entries are removed. After
	 * shutdown it returns an empty array.
	 */
	private ResourceNode[] snapshotKeys() {
		ResourceNode[] nodes;
		synchronized (this) {
			nodes = mExpiringKeys == null ? new ResourceNode[0] : (ResourceNode[]) mExpiringKeys.keySet().toArray(
					new ResourceNode[0]);
		}
		return nodes;
	}

	// Untracks every key that was added 9 seconds ago or earlier
	final void expireOld() {
		if (mExpiringKeys != null) {
			for (final ResourceNode node : snapshotKeys()) {
				// The timestamp is read without the lock and then rechecked with isTracked. A key
				// removed in the meantime gives null or false and is skipped.
				final Long timestamp = (Long) mExpiringKeys.get(node);
				if (timestamp != null && System.currentTimeMillis() - timestamp >= 9000L &&
						isTracked(node)) {
					setTracked(node, false);
				}
			}
		}
	}

	public abstract void onStateChanged(final ResourceNode aKey, final boolean aTracked);

	private boolean isEmpty() {
		boolean empty;
		synchronized (this) {
			empty = mExpiringKeys.isEmpty();
		}
		return empty;
	}

	public final void shutdown() {
		synchronized (this) {
			mExpiryTimer.stop();
			mExpiryTimer = null;
			mExpiringKeys.clear();
			mExpiringKeys = null;
		}
	}

	/**
	 * Tracking a key that is already tracked refreshes its timestamp without a callback. The
	 * callback fires only when the tracked state actually flips, so setTracked(k, true) called
	 * twice gives one onStateChanged(k, true).
	 */
	public final void setTracked(final ResourceNode aKey, final boolean aTracked) {
		final boolean oldValue;
		synchronized (this) {
			oldValue = isTracked(aKey);
			if (aTracked) {
				if (!mExpiryTimer.isStarted()) {
					mExpiryTimer.start();
				}
				mExpiringKeys.put(aKey, System.currentTimeMillis());
			} else {
				mExpiringKeys.remove(aKey);
				isEmpty();
			}
		}

		if (oldValue != aTracked) {
			onStateChanged(aKey, aTracked);
		}
	}

	/**
	 * Joins the key paths with ", " in map iteration order, which HashMap leaves unspecified.
	 */
	public final String describeKeys() {
		String description;
		synchronized (this) {
			final StringBuffer buf = new StringBuffer();
			final ResourceNode[] snapshot = snapshotKeys();

			for (final ResourceNode key : snapshot) {
				if (buf.length() != 0) {
					buf.append(", ");
				}
				buf.append(key.getPath());
			}
			description = buf.toString();
		}
		return description;
	}

	/**
	 * Untracks keys one by one so each gets its onStateChanged(key, false) callback, then empties
	 * the map. Here the callbacks run while the lock is held, because the whole loop is
	 * synchronized.
	 */
	public final void clear() {
		synchronized (this) {
			if (mExpiringKeys != null) {
				final ResourceNode[] nodes = snapshotKeys();

				for (final ResourceNode key : nodes) {
					if (isTracked(key)) {
						setTracked(key, false);
					}
				}

				mExpiringKeys.clear();
			}
		}
	}

	public final int size() {
		int size;
		synchronized (this) {
			size = (mExpiringKeys == null) ? 0 : mExpiringKeys.size();
		}
		return size;
	}
}
