/*
 * Holds one static helper that renders an ad entry into a banner by scheduling a task for the
 * pair.
 */
package unnamed;

final class AdRenderer {
	private AdRenderer() {
	}

	static void render(final BannerView banner, final AdEntry entry) {
		new ScheduledTask(banner, entry).scheduleTask();
	}
}
