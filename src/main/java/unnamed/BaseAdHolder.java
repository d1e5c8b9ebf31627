package unnamed;

import im.mercury.android.core.BaseActivity2;
import im.mercury.android.ui.ads.AdRotatorView;

public abstract class BaseAdHolder extends AdPage {
	protected final BaseActivity2 activity;
	public final AdRotatorView rotator;

	protected BaseAdHolder(final AdNetwork page, final BaseActivity2 activity, final AdRotatorView rotator) {
		super(page);
		this.activity = activity;
		this.rotator = rotator;
	}

	final void log(final String message) {
		getPage().log(message);
	}
}
