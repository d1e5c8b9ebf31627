/*
 * Wraps a target with the time the entry was created, and reports when five minutes have passed
 * since then.
 */
package unnamed;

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
        // The entry expires at exactly 300000 ms, since the comparison is >=.
        return System.currentTimeMillis() - this.sentAt >= MAX_WAIT_MILLIS;
    }
}
