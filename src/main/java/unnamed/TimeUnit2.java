package unnamed;

public final class TimeUnit2 {

    public static final TimeUnit2 DAY = new TimeUnit2(24L * 60L * 60L * 1000L, "d", "days=", "day=");
    public static final TimeUnit2 HOUR = new TimeUnit2(60L * 60L * 1000L, "h", "hours=", "hour=");
    public static final TimeUnit2 MINUTE = new TimeUnit2(60L * 1000L, "m", "minutes=", "minute=");
    public static final TimeUnit2 SECOND = new TimeUnit2(1000L, "s", "seconds=", "second=");
    public static final TimeUnit2 MILLISECOND = new TimeUnit2(1L, "ms", "millis=", "milli=");

    public static final TimeUnit2[] ALL = { DAY, HOUR, MINUTE, SECOND, MILLISECOND };
    public static final TimeUnit2 LARGEST = DAY;
    public static final TimeUnit2 SMALLEST = MILLISECOND;
    public static final TimeUnit2 DEFAULT_UNIT = MILLISECOND;
    public static final TimeUnit2 unit = HOUR;
    public static final TimeUnit2 pollConfig = HOUR;

    public final long millis;
    public final long factor;
    public final long multiplier;
    public final long delayMs;
    public final String suffix;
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
