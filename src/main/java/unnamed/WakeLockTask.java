/*
 * Blocks its thread for ten seconds, then releases the manager's wake lock if it is still held;
 * isHeld avoids releasing a lock already let go.
 */
package unnamed;

final class WakeLockTask implements Runnable {

    private static final long SCREEN_ON_MILLIS = 10000L;

    private final WakeLockManager manager;

    WakeLockTask(WakeLockManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        ThreadUtil.sleep(SCREEN_ON_MILLIS);
        if (this.manager.wakeLock.isHeld()) {
            this.manager.wakeLock.release();
        }
    }
}
