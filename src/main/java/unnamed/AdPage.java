package unnamed;

import android.view.View;

public abstract class AdPage {
	private final AdNetwork page;

	protected AdPage(final AdNetwork page) {
		this.page = page;
	}

	public final AdNetwork getPage() {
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
