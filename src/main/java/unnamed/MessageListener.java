package unnamed;

/**
 * Waits for the channel the server creates on a request of the account.
 */
public final class MessageListener {

    private Object result;
    private boolean done;

    /** Forgets an earlier result: the request is about to be sent. */
    public final synchronized void start() {
        this.result = null;
        this.done = false;
    }

    /** The channel of the reply. */
    public final synchronized void onRecord(MessageRecord record) {
        this.result = record;
    }

    /** The reply was read: the waiting ends. */
    public final synchronized void refresh() {
        this.done = true;
        this.notifyAll();
    }

    /** Waits for the reply, at most the given time in milliseconds. */
    public final synchronized void await(int timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            for (long left = timeoutMillis; !this.done && left > 0; left = end - System.currentTimeMillis()) {
                this.wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public final synchronized Object getResult() {
        return this.result;
    }
}
