/*
 * Click action whose perform step only passes the ad network to AdRotatorView.recordShown; the
 * label goes to the superclass.
 */
package unnamed;

import im.mercury.android.ui.ads.AdRotatorView;

final class AdShowAction extends ClickAction {
	AdShowAction(String label) {
		super(label);
	}

	@Override
	public final void perform() {
		AdRotatorView.recordShown(AdNetwork.AD_NETWORK);
	}
}
