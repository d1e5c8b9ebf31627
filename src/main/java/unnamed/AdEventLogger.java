/*
 * Callback object that logs each event through the host holder and then reports the ad network to
 * the host's rotator. Dj and Dk add the network to rotation, while Dl marks it as the pending page
 * instead.
 */
package unnamed;

final class AdEventLogger implements com.mobfox.sdk.a {
	private AdBannerHolder host;

	AdEventLogger(AdBannerHolder host) {
		this.host = host;
	}

	@Override
	public final void Dj() {
		host.log(StringResources.translate(""));

		host.rotator.addToRotation(AdNetwork.AD_NETWORK);
	}

	@Override
	public final void Dk(com.mobfox.sdk.p error) {
		// The error is appended to the looked-up prefix through its string form.
		host.log(StringResources.translate("") + error);
		host.rotator.addToRotation(AdNetwork.AD_NETWORK);
	}

	@Override
	public final void Dl() {
		host.log(StringResources.translate(""));
		host.rotator.setPendingPage(AdNetwork.AD_NETWORK);
	}
}
