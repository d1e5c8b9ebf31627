/*
 * Repeats work() on a daemon thread named after the worker, sleeping the interval before each
 * call, and the daemon flag keeps the thread from holding the JVM open. start() makes a thread
 * only if none is set; stop() clears the volatile field and interrupts. The loop runs only while
 * the field still names its own thread, so a stopped or replaced thread exits.
 */
package unnamed;

public abstract class Worker implements Runnable {

    private final String name;
    private final long intervalMillis;
    private volatile Thread thread;

    protected Worker(String name, long intervalMillis) {
        this.name = name;
        this.intervalMillis = intervalMillis;
    }

    protected abstract void work();

    public final synchronized void start() {
        if (this.thread == null) {
            this.thread = new Thread(this, this.name);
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

    @Override
    public final void run() {
        while (this.thread == Thread.currentThread()) {
            try {
                Thread.sleep(this.intervalMillis);
            } catch (InterruptedException e) {
                return;
            }
            if (this.thread == Thread.currentThread()) {
                try {
                    this.work();
                } catch (RuntimeException e) {
                    ErrorReporter.logError(this.name, e);
                }
            }
        }
    }
}
