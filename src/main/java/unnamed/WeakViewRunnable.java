package unnamed;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class WeakViewRunnable implements Runnable
{
	private WeakReference ownerRef;
	private ViewGroup ad;

	public WeakViewRunnable(BannerView s, ViewGroup ad) {
		this.ownerRef = new WeakReference(s);
		this.ad = ad;
	}

	@Override
	public final void run() {
		BannerView owner = (BannerView) this.ownerRef.get();
		if (owner != null)
			owner.showAd(this.ad);
	}
}
