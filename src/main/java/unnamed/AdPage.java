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

	/** Shows the page's view. */
	public final void show() {
		this.getView().setVisibility(View.VISIBLE);
	}

	public abstract void destroy();

	public abstract void stop();

	public abstract View getView();
}
