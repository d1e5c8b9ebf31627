package unnamed;

/**
 * The keep-alive thread of debug runs: it runs at the lowest priority for as
 * long as the process lives and writes a heartbeat to the log each minute.
 */
final class PriorityThread extends Thread {

    private static final long HEARTBEAT_MILLIS = 60000L;

    PriorityThread() {
        super("keep-alive");
        setDaemon(true);
    }

    @Override
    public final void run() {
        try {
            while (true) {
                Thread.sleep(HEARTBEAT_MILLIS);
                Log2.debug("keep-alive " + System.currentTimeMillis());
            }
        } catch (InterruptedException e) {
            // the process is ending
        }
    }
}
