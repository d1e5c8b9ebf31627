/*
 * Loads the banner's ad configuration through its provider, stores it on the banner and schedules
 * a load only when a configuration came back.
 */
package unnamed;

final class ConfigLoadTask implements Runnable {
	private final BannerView banner;

	ConfigLoadTask(final BannerView banner) {
		this.banner = banner;
	}

	@Override
	public final void run() {
		banner.adProvider.loadConfig();
		banner.config = banner.adProvider.getConfig();
		if (banner.config != null) {
			banner.scheduleLoad();
		}
	}
}
