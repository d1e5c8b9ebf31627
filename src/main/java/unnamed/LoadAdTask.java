package unnamed;

/**
 * Picks the banner's next house ad, off the main thread.
 */
final class LoadAdTask implements Runnable {
	private final BannerView banner;

	LoadAdTask(final BannerView banner) {
		this.banner = banner;
	}

	@Override
	public final void run() {
		banner.startLoad();
	}
}
