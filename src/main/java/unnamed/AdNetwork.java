/*
 * Fixed set of ad networks: currently one instance, which is also the default and the only entry
 * in getAll's unmodifiable list. Each network builds the banner holder page for a rotator and
 * prefixes its debug log lines with its name.
 */
package unnamed;


import im.mercury.android.core.ScreenActivity;
import im.mercury.android.ui.ads.AdRotatorView;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class AdNetwork {

	public static final AdNetwork MOBFOX = new AdNetwork("mobfox");
	public static final AdNetwork AD_NETWORK = MOBFOX;
	public static final AdNetwork DEFAULT = MOBFOX;

	/**
	 * Static fields initialise in textual order, so this line must stay below MOBFOX, or the list
	 * would hold null.
	 */
	private static final Collection ALL = Collections.unmodifiableList(Arrays.asList(new AdNetwork[] { MOBFOX }));

	private final String name;

	private AdNetwork(final String name) {
		this.name = name;
	}

	public static Collection getAll() {
		return ALL;
	}

	public final AdPage createView(final ScreenActivity activity, final AdRotatorView rotator) {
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
