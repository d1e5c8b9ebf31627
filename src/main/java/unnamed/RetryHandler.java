/*
 * Base class for retrying one ad entry on a banner view; the view is held only through a weak
 * reference, so a pending retry does not keep it alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class RetryHandler {
	protected final WeakReference targetRef;
	protected final AdEntry key;

	protected RetryHandler(final BannerView target, final AdEntry key) {
		this.targetRef = new WeakReference(target);
		this.key = key;
	}

	public abstract void retry();
}
