/*
 * Reads the crash_report_dialog setting from the default preferences; it counts as on until it is
 * set otherwise.
 */
package unnamed;

import android.preference.PreferenceManager;

import im.mercury.android.core.AndroidApplication;

public final class CrashPrefs {
	private CrashPrefs() {
	}

	public static boolean isReportDialogEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(AndroidApplication.getAppContext()).getBoolean("crash_report_dialog", true);
	}
}
