/*
 * Levels WARN and above always pass; lower levels pass only when Android reports the Messaging tag
 * loggable at that level.
 */
package unnamed;

import android.util.Log;

public final class LogConfig
{
	private LogConfig() {
	}

	public static boolean isEnabled(int logLevel) {
		return logLevel >= Log.WARN || Log.isLoggable("Messaging", logLevel);
	}
}
