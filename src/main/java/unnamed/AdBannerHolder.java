/*
 * Holds one banner view created at construction and exposes it to the rotator through getView.
 * resumeAd and stop forward to that view, and destroy does nothing.
 */
package unnamed;

import android.view.View;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.ui.ads.AdRotatorView;

public final class AdBannerHolder extends BaseAdHolder {
	private com.mobfox.sdk.i adView;

	public AdBannerHolder(ScreenActivity baseActivity, AdRotatorView rotator) {
		super(AdNetwork.MOBFOX, baseActivity, rotator);

		this.initView();
	}

	private void initView() {
		// The view starts GONE, so it takes no layout space until code outside this class makes it
		// visible.
		this.adView = new AdBannerView(this.activity, StringResources.translate(""), com.mobfox.sdk.f.KL);
		this.adView.setVisibility(View.GONE);
		this.adView.aNT(new AdEventLogger(this));
		this.adView.setOnClickListener(new AdShowAction(StringResources.translate("")));
	}

	@Override
	public final void resumeAd() {
		this.adView.aNS();
	}

	@Override
	public final void destroy() {
	}

	@Override
	public final View getView() {
		return this.adView;
	}

	@Override
	public final void stop() {
		this.adView.pause();
	}
}
