package unnamed;

final class AdEventLogger implements com.mobfox.sdk.a {
	private AdBannerHolder host;

	AdEventLogger(AdBannerHolder host) {
		this.host = host;
	}

	@Override
	public final void Dj() {
		String message = StringResources.translate("");
		host.log(message);

		host.rotator.addToRotation(Constants.AD_NETWORK);
	}

	@Override
	public final void Dk(com.mobfox.sdk.p error) {
		String message = StringResources.translate("") + error;
		host.log(message);
		host.rotator.addToRotation(Constants.AD_NETWORK);
	}

	@Override
	public final void Dl() {
		String message = StringResources.translate("");
		host.log(message);
		host.rotator.setPendingPage(Constants.AD_NETWORK);
	}
}
