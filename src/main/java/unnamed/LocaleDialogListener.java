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
		AppConfig2.localeSelectedSetting.setBoolean(true);
		AppConfig2.localeSetting.setString(LocaleCodes.toCode(mLocale));
		AppConfig2.save();
		LocaleManager.loadCurrentLocale();
	}
}
