package unnamed;

public final class DurationFormat {

    private long amount;

    private DurationFormat(long count, TimeUnit2 unit) {
        this.amount = unit.factor * count;
    }

    private String formatParts(TimeUnit2 start, TimeUnit2 end, int maxDetail) {
        long remaining = amount;
        StringBuffer output = null;
        int parts = 0;
        TimeUnit2[] unitsList = TimeUnit2.ALL;
        for (int n = 0; n < unitsList.length; n++) {
            TimeUnit2 unit = unitsList[n];
            if (unit == start) {
                output = new StringBuffer();
                if (remaining < 0L) {
                    remaining = -remaining;
                    output.append("-");
                }
            }

            if ((output != null) && (remaining >= unit.factor)) {
                if (output.length() != 0) {
                    output.append(" ");
                }
                output.append(remaining / unit.factor + unit.suffix);
                remaining %= unit.factor;
                parts++;
            }
            if (unit == end) {
                break;
            } else if ((parts >= maxDetail) && (maxDetail > 0)) break;
        }


        return output == null ? "" : output.length() == 0 ? "0" + end.suffix : output.toString();
    }

    public static String format(long timeToFormat) {
        return formatDefault(timeToFormat);
    }

    private static String formatDefault(long timeToFormat) {
        DurationFormat instance = create(timeToFormat, TimeUnit2.DEFAULT_UNIT);
        return instance.toString(-1);
    }

    public static String formatShort(long timeToFormat) {
        return formatWithPrecision(timeToFormat, -1);
    }

    public static String formatWithPrecision(long timeToFormat, int numElements) {
        DurationFormat instance = create(timeToFormat, TimeUnit2.SMALLEST);
        return instance.toString(numElements);
    }

    private static DurationFormat create(long count, TimeUnit2 unit) {
        return new DurationFormat(count, unit);
    }

    public static String formatRange(long count, TimeUnit2 unit, TimeUnit2 start, TimeUnit2 end) {
        return new DurationFormat(count, unit).formatParts(start, end, 2);
    }

    private String toString(int numElements) {
        return formatParts(TimeUnit2.LARGEST, TimeUnit2.SMALLEST, numElements);
    }

    @Override
    public final String toString() {
        return toString(-1);
    }
}
