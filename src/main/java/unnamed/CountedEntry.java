package unnamed;

/**
 * A request sent on a connection and waiting for its reply; it is given up
 * after five minutes.
 */
final class CountedEntry {

    private static final long MAX_WAIT_MILLIS = 5L * 60L * 1000L;

    private final CountedTarget target;
    private final long sentAt = System.currentTimeMillis();

    CountedEntry(CountedTarget target) {
        this.target = target;
    }

    public final CountedTarget getTarget() {
        return this.target;
    }

    public final boolean isExpired() {
        return System.currentTimeMillis() - this.sentAt >= MAX_WAIT_MILLIS;
    }
}
