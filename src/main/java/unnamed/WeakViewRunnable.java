/*
 * Runnable that shows an ad on a banner held only weakly, so a queued task does not keep the
 * banner alive. If the banner has been collected, run does nothing.
 */
package unnamed;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class WeakViewRunnable implements Runnable
{
	private WeakReference ownerRef;
	private ViewGroup ad;

	public WeakViewRunnable(BannerView owner, ViewGroup ad) {
		this.ownerRef = new WeakReference(owner);
		this.ad = ad;
	}

	@Override
	public final void run() {
		BannerView owner = (BannerView) this.ownerRef.get();
		if (owner != null)
			owner.showAd(this.ad);
	}
}
