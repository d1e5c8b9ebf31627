/*
 * One-shot result slot for a waiting thread: start clears it, onRecord stores a record, refresh
 * marks completion and wakes waiters, and await blocks until completion or the timeout.
 */
package unnamed;

public final class MessageListener {

    private Object result;
    private boolean done;

    public final synchronized void start() {
        this.result = null;
        this.done = false;
    }

    /**
     * Storing a record does not wake waiters; refresh must follow.
     */
    public final synchronized void onRecord(MessageRecord record) {
        this.result = record;
    }

    public final synchronized void refresh() {
        this.done = true;
        this.notifyAll();
    }

    public final synchronized void await(int timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            // The loop rechecks done and the remaining time after each wake-up, so spurious
            // wake-ups cannot end the wait early; a timeout of 0 or less returns at once.
            for (long left = timeoutMillis; !this.done && left > 0; left = end - System.currentTimeMillis()) {
                this.wait(left);
            }
        } catch (InterruptedException e) {
            // The interrupt status is restored and await returns, leaving done as it was.
            Thread.currentThread().interrupt();
        }
    }

    public final synchronized Object getResult() {
        return this.result;
    }
}
