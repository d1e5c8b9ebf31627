package unnamed;

import android.view.View;

public abstract class AdPage {
	private final Constants page;

	protected AdPage(final Constants page) {
		this.page = page;
	}

	public final Constants getPage() {
		return this.page;
	}

	public final void show() {
		this.resumeAd();
	}

	public abstract void resumeAd();

	public abstract void destroy();

	public abstract void stop();

	public abstract View getView();
}
