/*
 * Abstract base for an ad page that keeps the network it was created with and leaves resuming,
 * stopping, destroying and supplying the view to subclasses.
 */
package unnamed;

import android.view.View;

public abstract class AdPage {
	private final AdNetwork network;

	protected AdPage(final AdNetwork network) {
		this.network = network;
	}

	public final AdNetwork getPage() {
		return this.network;
	}

	/**
	 * Final, so subclasses change what showing does only through resumeAd.
	 */
	public final void show() {
		this.resumeAd();
	}

	public abstract void resumeAd();

	public abstract void destroy();

	public abstract void stop();

	public abstract View getView();
}
