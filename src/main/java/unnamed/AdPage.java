package unnamed;

import android.view.View;

/**
 * The view of one ad page on an AdRotatorView: shown, stopped and destroyed with the screen.
 */
public abstract class AdPage {
	private final Constants page;

	protected AdPage(final Constants page) {
		this.page = page;
	}

	public final Constants getPage() {
		return this.page;
	}

	/** Asks the page's ad to load; its listener shows the view once one has loaded. */
	public final void show() {
		this.resumeAd();
	}

	public abstract void resumeAd();

	public abstract void destroy();

	public abstract void stop();

	public abstract View getView();
}
