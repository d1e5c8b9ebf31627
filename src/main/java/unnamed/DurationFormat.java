/*
 * Turns a duration into text made of unit counts. The constructor converts a count in any unit to
 * milliseconds once. formatParts then walks DurationUnit.ALL from a start unit to an end unit and
 * greedily peels off whole units. The public entry points differ only in the unit of their input
 * and in how many parts may be written.
 */
package unnamed;

public final class DurationFormat {

    private long amount;

    private DurationFormat(long count, DurationUnit unit) {
        this.amount = unit.millis * count;
    }

    /**
     * Units listed before start are skipped, because output stays null until start is reached.
     * From start on, each unit that fits at least once adds its count and suffix, and the
     * remainder carries on to the next unit. The walk stops after end, or once maxDetail parts are
     * written when maxDetail is positive. Example: with units of 3,600,000, 60,000 and 1,000 ms,
     * an amount of 3,725,000 ms yields the counts 1, 2 and 5.
     */
    private String formatParts(DurationUnit start, DurationUnit end, int maxDetail) {
        long remaining = amount;
        StringBuffer output = null;
        int parts = 0;
        DurationUnit[] unitsList = DurationUnit.ALL;
        for (int n = 0; n < unitsList.length; n++) {
            DurationUnit unit = unitsList[n];
            if (unit == start) {
                output = new StringBuffer();
                // The sign is written once, at the start unit, and the rest of the walk works on
                // the magnitude.
                if (remaining < 0L) {
                    remaining = -remaining;
                    output.append("-");
                }
            }

            if ((output != null) && (remaining >= unit.millis)) {
                if (output.length() != 0) {
                    output.append(" ");
                }
                output.append(remaining / unit.millis + unit.suffix);
                remaining %= unit.millis;
                parts++;
            }
            if (unit == end) {
                break;
            } else if ((parts >= maxDetail) && (maxDetail > 0)) break;
        }


        // Returns an empty string if start is never met in ALL. Returns "0" with end's suffix when
        // no unit fit, for example when the amount is zero.
        return output == null ? "" : output.length() == 0 ? "0" + end.suffix : output.toString();
    }

    public static String format(long timeToFormat) {
        return formatDefault(timeToFormat);
    }

    private static String formatDefault(long timeToFormat) {
        // The input here is read in DEFAULT_UNIT, while formatWithPrecision reads it in SMALLEST,
        // so the two public formats can interpret the same number differently.
        DurationFormat instance = create(timeToFormat, DurationUnit.DEFAULT_UNIT);
        return instance.toString(-1);
    }

    public static String formatShort(long timeToFormat) {
        return formatWithPrecision(timeToFormat, -1);
    }

    /**
     * numElements caps how many unit parts are written. Zero or a negative value means no cap.
     */
    public static String formatWithPrecision(long timeToFormat, int numElements) {
        DurationFormat instance = create(timeToFormat, DurationUnit.SMALLEST);
        return instance.toString(numElements);
    }

    private static DurationFormat create(long count, DurationUnit unit) {
        return new DurationFormat(count, unit);
    }

    public static String formatRange(long count, DurationUnit unit, DurationUnit start, DurationUnit end) {
        // Always caps the output at two parts within the range start to end.
        return new DurationFormat(count, unit).formatParts(start, end, 2);
    }

    private String toString(int numElements) {
        return formatParts(DurationUnit.LARGEST, DurationUnit.SMALLEST, numElements);
    }

    @Override
    public final String toString() {
        return toString(-1);
    }
}
