/*
 * Measures wall time from construction; stop logs the name and the elapsed time, formatted by
 * DurationFormat.formatShort, at debug level.
 */
package unnamed;

public final class Timer {

    private final AppLogger log;
    private final String name;
    private final long start = System.currentTimeMillis();

    public Timer(AppLogger log, String name) {
        this.log = log;
        this.name = name;
    }

    public final void stop() {
        this.log.debug(this.name + ": " + DurationFormat.formatShort(System.currentTimeMillis() - this.start));
    }
}
