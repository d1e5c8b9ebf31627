package unnamed;

/**
 * The logs that debugging output of the parts of the app goes to.
 */
public final class Debug {

    public static final AppLogger logger = AppLogger.logger;
    public static final AppLogger errorLog = AppLogger.logger;
    /** The log of the channels (group conversations) of a session. */
    public static final AppLogger CHANNEL = AppLogger.network;
    /** The log of the session. */
    public static final AppLogger SESSION = AppLogger.sessionLog;

    private Debug() {
    }
}
