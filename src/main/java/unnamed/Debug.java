/*
 * Static aliases for AppLogger instances; logger and errorLog both point to AppLogger.logger.
 */
package unnamed;

public final class Debug {

    public static final AppLogger logger = AppLogger.logger;
    public static final AppLogger errorLog = AppLogger.logger;
    public static final AppLogger CHANNEL = AppLogger.network;
    public static final AppLogger SESSION = AppLogger.sessionLog;

    private Debug() {
    }
}
