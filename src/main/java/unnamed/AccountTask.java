/*
 * Runs persistPending again and again on its own daemon thread, once per interval (30 seconds
 * unless changed); start and stop hold the object's lock. The thread field doubles as a run token:
 * the loop continues only while it names the current thread. stop therefore clears the field and
 * interrupts the thread to end a sleep.
 */
package unnamed;

public abstract class AccountTask implements Runnable {

    private final String name;
    protected final AppContext account;
    private int intervalSeconds = 30;
    private int taskType;
    private volatile Thread thread;
    private volatile long nextRun;

    protected AccountTask(String name, AppContext account) {
        this.name = name;
        this.account = account;
    }

    public abstract void persistPending();

    public final void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public final void setInterval(int seconds) {
        // Values below 1 become 1; the new value is used from the next scheduling on.
        this.intervalSeconds = Math.max(1, seconds);
    }

    public final synchronized void start() {
        if (this.thread == null) {
            // The first run waits one full interval instead of running at once.
            this.nextRun = System.currentTimeMillis() + this.intervalSeconds * 1000L;
            // The type is read here, so setTaskType must come before start to appear in the thread
            // name.
            this.thread = new Thread(this, this.name + " " + this.taskType);
            this.thread.setDaemon(true);
            this.thread.start();
        }
    }

    public final synchronized void stop() {
        Thread running = this.thread;
        this.thread = null;
        if (running != null) {
            running.interrupt();
        }
    }

    public final boolean isActive() {
        return this.thread != null;
    }

    public final String getText() {
        // Seconds until the next run, rounded up: 1500 ms left gives 2, and an overdue time gives
        // 0.
        return String.valueOf(Math.max(0L, (this.nextRun - System.currentTimeMillis() + 999L) / 1000L));
    }

    @Override
    public final void run() {
        while (this.thread == Thread.currentThread()) {
            long wait = this.nextRun - System.currentTimeMillis();
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    // An interrupt, as sent by stop, ends the thread.
                    return;
                }
                continue;
            }
            // Scheduled before the work, so a slow persistPending uses up the next interval
            // instead of pushing it back.
            this.nextRun = System.currentTimeMillis() + this.intervalSeconds * 1000L;
            try {
                this.persistPending();
            } catch (RuntimeException e) {
                // Runtime failures are logged and the loop goes on; an Error ends the thread.
                ErrorReporter.logError(this.name, e);
            }
        }
    }
}
