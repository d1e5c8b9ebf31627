/*
 * Runnable that starts loading on its banner view when run.
 */
package unnamed;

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
