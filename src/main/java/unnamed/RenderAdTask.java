/*
 * Runnable that tells a banner view to render its pending ad.
 */
package unnamed;

final class RenderAdTask implements Runnable {
	private final BannerView banner;

	RenderAdTask(final BannerView banner) {
		this.banner = banner;
	}

	@Override
	public final void run() {
		banner.renderPendingAd();
	}
}
