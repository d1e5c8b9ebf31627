/*
 * Passes ad load results to one AdController. An error goes to handleError, and a success, if the
 * ad is not yet loaded, may reload and then show the ad. When shouldTrack is true, each result is
 * recorded for AD_LOAD. Nothing happens once the controller reports closed.
 */
package unnamed;

final class AdListenerImpl implements AdResultListener {

	private AdController adController;

	AdListenerImpl(AdController adController) {
		this.adController = adController;
	}

	@Override
	public final void onError(String message) {
		if (!adController.isClosed()) {
			adController.handleError();
			if (adController.shouldTrack()) {
				AnalyticsTracker.recordFailure(AdEventType.AD_LOAD);
			}
		}
	}

	@Override
	public final void onSuccess() {
		if (!adController.loaded && !adController.isClosed()) {
			if (adController.shouldTrack()) {
				AppLogger.instance.log(StringResources.translate("")
						+ adController.getAdUnitId());
				if (!adController.loaded) {
					AnalyticsTracker.recordSuccess(AdEventType.AD_LOAD);
				}
			}
			if (adController.shouldRetry() && !adController.isClosed()) {
				adController.reloadAd();
				adController.showAd();
			}
		}
	}
	
	/**
	 * Download segment changes are ignored.
	 */
	@Override
	public final void onStateChanged(DownloadSegment segment, boolean userAction) {
	}

}
