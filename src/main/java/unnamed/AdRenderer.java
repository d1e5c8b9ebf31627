package unnamed;

/**
 * Renders a house ad on its banner: schedules the task that loads it.
 */
final class AdRenderer {
	private AdRenderer() {
	}

	static void render(final BannerView banner, final AdEntry entry) {
		new ScheduledTask(banner, entry).scheduleTask();
	}
}
