package unnamed;


import im.mercury.android.core.BaseActivity2;
import im.mercury.android.ui.ads.AdRotatorView;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class Constants {

	public static final Constants MOBFOX = new Constants("mobfox");
	public static final Constants AD_NETWORK = MOBFOX;
	public static final Constants DEFAULT = MOBFOX;

	private static final Collection ALL = Collections.unmodifiableList(Arrays.asList(new Constants[] { MOBFOX }));

	private final String name;

	private Constants(final String name) {
		this.name = name;
	}

	public static Collection getAll() {
		return ALL;
	}

	public final AdPage createView(final BaseActivity2 activity, final AdRotatorView rotator) {
		return new AdBannerHolder(activity, rotator);
	}

	public final void log(final String message) {
		Logger.debug(this.name + " " + message);
	}

	@Override
	public final String toString() {
		return this.name;
	}
}
