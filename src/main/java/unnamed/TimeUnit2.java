package unnamed;

/**
 * The units of time that durations are written in and that search formulas
 * count in, from the largest to the smallest. Each knows its length in
 * milliseconds (under the names its callers read) and the suffixes it is
 * written with.
 */
public final class TimeUnit2 {

    public static final TimeUnit2 DAY = new TimeUnit2(24L * 60L * 60L * 1000L, "d", "days=", "day=");
    public static final TimeUnit2 HOUR = new TimeUnit2(60L * 60L * 1000L, "h", "hours=", "hour=");
    public static final TimeUnit2 MINUTE = new TimeUnit2(60L * 1000L, "m", "minutes=", "minute=");
    public static final TimeUnit2 SECOND = new TimeUnit2(1000L, "s", "seconds=", "second=");
    public static final TimeUnit2 MILLISECOND = new TimeUnit2(1L, "ms", "millis=", "milli=");

    /** All units, the largest first. */
    public static final TimeUnit2[] ALL = { DAY, HOUR, MINUTE, SECOND, MILLISECOND };
    public static final TimeUnit2 LARGEST = DAY;
    public static final TimeUnit2 SMALLEST = MILLISECOND;
    /** The unit of the durations the app measures (System.currentTimeMillis). */
    public static final TimeUnit2 DEFAULT_UNIT = MILLISECOND;
    /** The unit a sign-in ticket's age is counted in. */
    public static final TimeUnit2 unit = HOUR;
    /** The pause between two status reports. */
    public static final TimeUnit2 pollConfig = HOUR;

    public final long millis;
    public final long factor;
    public final long multiplier;
    public final long delayMs;
    /** The suffix a duration shows this unit with. */
    public final String suffix;
    /** The names a search formula gives this unit with its count. */
    public final String primarySuffix;
    public final String secondarySuffix;

    private TimeUnit2(long millis, String suffix, String primarySuffix, String secondarySuffix) {
        this.millis = millis;
        this.factor = millis;
        this.multiplier = millis;
        this.delayMs = millis;
        this.suffix = suffix;
        this.primarySuffix = primarySuffix;
        this.secondarySuffix = secondarySuffix;
    }

    public static TimeUnit2[] all() {
        return (TimeUnit2[]) ALL.clone();
    }
}
