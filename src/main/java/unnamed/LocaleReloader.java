package unnamed;

/**
 * Loads the texts of the chosen language again when the app's texts are reloaded.
 */
final class LocaleReloader implements ChangeListener {
	@Override
	public final void onChange() {
		LocaleManager.loadCurrentLocale();
	}
}
