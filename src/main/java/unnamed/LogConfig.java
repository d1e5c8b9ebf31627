package unnamed;

import android.util.Log;

/**
 * Whether the app's log writes lines of a level: warnings and errors always, the lower levels as the tag's setting says.
 */
public final class LogConfig
{
	private LogConfig() {
	}

	public static boolean isEnabled(int logLevel) {
		return logLevel >= Log.WARN || Log.isLoggable("Messaging", logLevel);
	}
}
