package unnamed;

import android.preference.PreferenceManager;

import im.mercury.android.core.AndroidApplication;

/**
 * The crash report setting: whether a fatal error opens the crash screen (on unless turned off).
 */
public final class CrashPrefs {
	private CrashPrefs() {
	}

	public static boolean isReportDialogEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(AndroidApplication.getAppContext()).getBoolean("crash_report_dialog", true);
	}
}
