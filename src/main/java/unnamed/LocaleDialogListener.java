/*
 * On click, marks a locale as chosen and stores the code LocaleCodes gives for the held Locale. It
 * then saves the settings, and only after that asks LocaleManager to load the current locale.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Locale;

final class LocaleDialogListener extends NamedTask {
	private Locale mLocale;

	LocaleDialogListener(final String aId, final Locale aLocale) {
		super(aId);
		mLocale = aLocale;
	}

	@Override
	public final void onClick(final DialogInterface aDialog, final int aWhich) {
		GlobalSettings.localeSelectedSetting.setBoolean(true);
		GlobalSettings.localeSetting.setString(LocaleCodes.toCode(mLocale));
		GlobalSettings.save();
		LocaleManager.loadCurrentLocale();
	}
}
