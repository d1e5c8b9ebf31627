package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Locale;

/**
 * Builds the settings dialogs: language choice, restart prompt, and feature toggle. Choosing a
 * language always leads on to the restart prompt.
 */
public final class SettingPrompts {

	private SettingPrompts() {
	}

	public static void chooseLanguage(final Context context) {
		// The label array is built in the same order as the locales array, so the clicked index
		// selects the matching locale.
		final Locale[] locales = LocaleManager.getAvailableLocales();
		final String[] labels = new String[locales.length];
		for (int i = 0; i < locales.length; i++) {
			labels[i] = LocaleManager.getLocaleLabel(locales[i]);
		}
		new AlertDialog.Builder(context).setTitle(R.string.settings_language)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						// Applies the chosen locale first and then asks for a restart, because the
						// new locale needs a restart to take effect.
						new LocaleDialogListener(LocaleDialogListener.class.getName(), locales[which]).onClick(dialog, which);
						askRestart(context);
					}
				}).show();
	}

	public static void askRestart(final Context context) {
		// OK hands control to the restart listener. Cancel only closes the dialog and changes
		// nothing.
		new AlertDialog.Builder(context).setMessage(R.string.settings_restart)
				.setPositiveButton(android.R.string.ok, new RestartDialogListener(RestartDialogListener.class.getName(), context))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	public static void askToggle(final Context context) {
		// The current value is read once, when the dialog is built. It picks both the message and
		// the listener, so confirming flips the setting to its opposite.
		final boolean on = GlobalSettings.toggleSetting.get();
		new AlertDialog.Builder(context).setMessage(on ? R.string.settings_disable : R.string.settings_enable)
				.setPositiveButton(android.R.string.ok, on
						? new DisableDialogListener(DisableDialogListener.class.getName(), context)
						: new EnableDialogListener(EnableDialogListener.class.getName(), context))
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}
