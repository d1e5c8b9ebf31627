/*
 * Change listener that reloads the current locale through LocaleManager on each change.
 */
package unnamed;

final class LocaleReloader implements ChangeListener {
	@Override
	public final void onChange() {
		LocaleManager.loadCurrentLocale();
	}
}
