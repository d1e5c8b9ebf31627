/*
 * Fixed set of time units, each pairing its length in milliseconds with a short suffix and two
 * longer text suffixes. ALL lists them from largest to smallest, and the named aliases point into
 * that set.
 */
package unnamed;

public final class DurationUnit {

    /**
     * 24 × 60 × 60 × 1000 gives 86,400,000 milliseconds in a day.
     */
    public static final DurationUnit DAY = new DurationUnit(24L * 60L * 60L * 1000L, "d", "days=", "day=");
    public static final DurationUnit HOUR = new DurationUnit(60L * 60L * 1000L, "h", "hours=", "hour=");
    public static final DurationUnit MINUTE = new DurationUnit(60L * 1000L, "m", "minutes=", "minute=");
    public static final DurationUnit SECOND = new DurationUnit(1000L, "s", "seconds=", "second=");
    public static final DurationUnit MILLISECOND = new DurationUnit(1L, "ms", "millis=", "milli=");

    /**
     * Ordered by falling millis, DAY first and MILLISECOND last, matching LARGEST and SMALLEST.
     */
    public static final DurationUnit[] ALL = { DAY, HOUR, MINUTE, SECOND, MILLISECOND };
    public static final DurationUnit LARGEST = DAY;
    public static final DurationUnit SMALLEST = MILLISECOND;
    public static final DurationUnit DEFAULT_UNIT = MILLISECOND;

    public final long millis;
    public final String suffix;
    public final String primarySuffix;
    public final String secondarySuffix;

    private DurationUnit(long millis, String suffix, String primarySuffix, String secondarySuffix) {
        this.millis = millis;
        this.suffix = suffix;
        this.primarySuffix = primarySuffix;
        this.secondarySuffix = secondarySuffix;
    }

    /**
     * Returns a copy of the array, so reordering or overwriting the returned array leaves ALL
     * unchanged.
     */
    public static DurationUnit[] all() {
        return ALL.clone();
    }
}
