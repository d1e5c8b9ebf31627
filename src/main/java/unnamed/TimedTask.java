/*
 * Runs work once on its own daemon thread after a delay in seconds, with stop and wait support.
 * start cancels any pending run, then launches a thread that sleeps, checks under the object lock
 * that it is still the current thread, clears that field and calls run, which by default calls the
 * empty openConnection hook for subclasses to override. The thread and finished fields are shared
 * between callers and the worker and guarded by synchronizing on this. awaitFinished waits on the
 * same monitor for the finished flag that the worker sets and then announces with notifyAll.
 */
package unnamed;

public abstract class TimedTask implements Runnable {

    private final String name;
    private final int delaySeconds;
    /**
     * The delay thread still pending; null once it begins running the task or after stop, which
     * lets isStarted and the stale-thread check tell runs apart.
     */
    private Thread thread;
    private boolean finished;
    private long startTime;

    protected TimedTask() {
        this(null, 0);
    }

    protected TimedTask(String name, int delaySeconds) {
        this.name = name;
        this.delaySeconds = delaySeconds;
    }

    public final void start() {
        synchronized (this) {
            // Stopping first interrupts any earlier thread still sleeping, so only the newest
            // start can run the task.
            this.stop();
            this.finished = false;
            this.startTime = System.currentTimeMillis();
            final Thread started = new Thread(this.name == null ? this.getClass().getSimpleName() : this.name) {
                @Override
                public void run() {
                    try {
                        Thread.sleep(TimedTask.this.delaySeconds * 1000L);
                    } catch (InterruptedException e) {
                        // An interrupt during the delay cancels this run; finished is not set, so
                        // awaitFinished keeps waiting until its own timeout.
                        return;
                    }
                    synchronized (TimedTask.this) {
                        // Checked under the lock because a stop or new start can happen just as
                        // sleep returns; a thread replaced in that gap finds a different field and
                        // quits without running.
                        if (TimedTask.this.thread != this) {
                            return;
                        }
                        // Cleared before running, so isStarted is false while the task body runs
                        // and stop no longer interrupts it.
                        TimedTask.this.thread = null;
                    }
                    try {
                        TimedTask.this.run();
                    } catch (Throwable t) {
                        // Failures are reported, not propagated, and the finally block still marks
                        // the task finished.
                        ErrorReporter.report("task " + TimedTask.this.name, t);
                    } finally {
                        synchronized (TimedTask.this) {
                            TimedTask.this.finished = true;
                            // Wakes every thread blocked in awaitFinished.
                            TimedTask.this.notifyAll();
                        }
                    }
                }
            };
            // A daemon thread, so a pending delay does not keep the JVM running.
            started.setDaemon(true);
            this.thread = started;
            started.start();
        }
    }

    public final void stop() {
        synchronized (this) {
            if (this.thread != null) {
                this.thread.interrupt();
                this.thread = null;
            }
        }
    }

    public final boolean isStarted() {
        synchronized (this) {
            return this.thread != null;
        }
    }

    public final long getDuration() {
        // Milliseconds since the last start; before any start, startTime is 0 and the result is
        // the whole current epoch time.
        return System.currentTimeMillis() - this.startTime;
    }

    protected void logMessage(String message) {
        // The name is prefixed with no separator, and a null name prints as "null".
        AppLogger.logger.logMessage(this.name + message);
    }

    @Override
    public void run() {
        this.openConnection();
    }

    public void openConnection() {
    }

    public final boolean isFinished() {
        synchronized (this) {
            return this.finished;
        }
    }

    public final void awaitFinished(long millis) {
        // The deadline is fixed once, so each wakeup waits only for the time still left.
        long end = System.currentTimeMillis() + millis;
        synchronized (this) {
            long left;
            // Returns when finished, when the deadline passes or on interrupt, and at once for
            // zero or negative millis; callers check isFinished to tell which.
            while (!this.finished && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    this.wait(left);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
