/*
 * Named loggers, each with its own switches and three global ones that override them, that write
 * through Logger with the name as a prefix. Every instance adds itself to a shared registry when
 * built, and all() returns a snapshot of that registry. Each message method picks one output: the
 * normal level when enabled, otherwise trace when tracing is on.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AppLogger {

	/**
	 * Declared before the logger constants on purpose: static fields initialize top to bottom, so
	 * this list must exist before the first constructor adds to it.
	 */
	private static final List loggers = new ArrayList();

	/**
	 * Global switches that act as if the matching flag were set on every logger.
	 */
	public static boolean allEnabled = false;
	public static boolean allTraced = false;
	public static boolean allReported = false;

	public static final AppLogger logger = new AppLogger("main");
	public static final AppLogger accounts = new AppLogger("accounts");
	public static final AppLogger history = new AppLogger("history");
	public static final AppLogger serverLog = new AppLogger("server");
	public static final AppLogger accountLog = new AppLogger("account");
	public static final AppLogger storage = new AppLogger("storage");
	public static final AppLogger settings = new AppLogger("settings");
	public static final AppLogger notificationLog = new AppLogger("notifications");
	public static final AppLogger shutdownLog = new AppLogger("shutdown");
	public static final AppLogger refreshLog = new AppLogger("refresh");
	public static final AppLogger SYNC = new AppLogger("sync");
	public static final AppLogger sessionLog = new AppLogger("session");
	public static final AppLogger presenceLog = new AppLogger("presence");
	public static final AppLogger network = new AppLogger("network");

	// other names of the app's main log
	public static final AppLogger instance = logger;
	public static final AppLogger INSTANCE = logger;
	public static final AppLogger DEFAULT = logger;
	public static final AppLogger defaultLogger = logger;

	public final String name;
	/**
	 * Starts true, so allEnabled matters only for loggers that were switched off.
	 */
	public boolean enabled = true;
	public boolean traced = false;
	public boolean reported = false;

	private AppLogger(String name) {
		this.name = name;
		synchronized (loggers) {
			loggers.add(this);
		}
	}

	public static AppLogger[] all() {
		synchronized (loggers) {
			// Copies under the lock, so callers get an array that later registrations do not
			// change.
			return (AppLogger[]) loggers.toArray(new AppLogger[loggers.size()]);
		}
	}

	public static void flush() {
	}

	private boolean isEnabled() {
		return enabled || allEnabled;
	}

	private String line(String message) {
		// For example "[sync] done" for the sync logger and the message "done".
		return "[" + name + "] " + message;
	}

	public final void debug(String message) {
		// Enabled output and trace output are exclusive: a message goes to trace only when the
		// logger is disabled and tracing is on.
		if (isEnabled()) {
			Logger.debug(line(message));
		}
		else if (traced || allTraced) {
			Logger.trace(line(message));
		}
	}

	public final void info(String message) {
		if (isEnabled()) {
			Logger.info(line(message));
		}
		else if (traced || allTraced) {
			Logger.trace(line(message));
		}
	}

	public final void warn(String message) {
		if (isEnabled()) {
			Logger.warn(line(message));
		}
		else if (traced || allTraced) {
			Logger.trace(line(message));
		}
	}

	/**
	 * log, logInfo and logMessage all go through info, while write goes through debug.
	 */
	public final void log(String message) {
		info(message);
	}

	public final void logInfo(String message) {
		info(message);
	}

	public final void logMessage(String message) {
		info(message);
	}

	public final void write(String message) {
		debug(message);
	}

	public final void writeError(String message, Throwable throwable) {
		// Logging and reporting are checked separately, so one error can be both logged and
		// reported, or only reported while the logger is disabled.
		if (isEnabled()) {
			Logger.error(line(message), throwable);
		}
		if (reported || allReported) {
			ErrorReporter.report(line(message), throwable);
		}
	}
}
