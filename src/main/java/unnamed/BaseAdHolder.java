/*
 * Base for ad views. It pairs an ad network page with the activity and the rotator view that shows
 * the ads.
 */
package unnamed;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.ui.ads.AdRotatorView;

public abstract class BaseAdHolder extends AdPage {
	protected final ScreenActivity activity;
	public final AdRotatorView rotator;

	protected BaseAdHolder(final AdNetwork page, final ScreenActivity activity, final AdRotatorView rotator) {
		super(page);
		this.activity = activity;
		this.rotator = rotator;
	}

	final void log(final String message) {
		// Log messages go to the page's own log.
		getPage().log(message);
	}
}
