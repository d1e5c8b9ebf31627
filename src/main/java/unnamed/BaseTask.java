/*
 * Loads one ad image for a banner and hands a view holding it to the banner's handler. The banner
 * is held weakly, so a pending task does not keep it alive and does nothing once it is gone.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public abstract class BaseTask {
	protected final WeakReference current;
	protected final AdEntry entry;

	protected BaseTask(final BannerView current, final AdEntry entry) {
		this.current = new WeakReference(current);
		this.entry = entry;
	}

	public abstract void scheduleTask();

	final void execute() {
		final BannerView banner = (BannerView) current.get();
		if (banner == null) {
			return;
		}
		// A missing detail or drawable passes the entry to a retry handler instead of showing
		// anything.
		final AdDetail detail = banner.adProvider.fetchAd(entry.url);
		if (detail == null || detail.drawable == null) {
			new SessionRetryHandler(banner, entry).retry();
			return;
		}
		banner.clickInfo = detail;
		final ImageView image = new ImageView(banner.getContext());
		image.setImageDrawable(detail.drawable);
		final LinearLayout frame = new LinearLayout(banner.getContext());
		frame.addView(image);
		banner.handler.post(new WeakViewRunnable(banner, frame));
	}
}
