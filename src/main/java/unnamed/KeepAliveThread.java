/*
 * Daemon thread that logs a timestamp once a minute until interrupted; as a daemon, it does not
 * keep the JVM running.
 */
package unnamed;

final class KeepAliveThread extends Thread {

    /**
     * 60000 ms is one minute between log lines.
     */
    private static final long HEARTBEAT_MILLIS = 60000L;

    KeepAliveThread() {
        super("keep-alive");
        setDaemon(true);
    }

    @Override
    public final void run() {
        try {
            while (true) {
                Thread.sleep(HEARTBEAT_MILLIS);
                Logger.debug("keep-alive " + System.currentTimeMillis());
            }
        } catch (InterruptedException e) {
            // the process is ending
        }
    }
}
