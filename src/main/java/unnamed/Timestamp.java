/*
 * Holds an ISO-8601-style date string with its epoch milliseconds, parsed once in the constructor.
 * Parsing first brings the fractional seconds to exactly three digits, then tries each pattern in
 * turn, with UTC as the zone for text that carries no offset. Null text, or text no pattern
 * accepts, gives time 0.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class Timestamp {

    /**
     * Tried most specific first: millis with offset, offset only, millis only, then plain seconds;
     * XXX accepts Z or an offset such as +02:00.
     */
    private static final String[] PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss" };

    private final String text;
    private final long time;

    public Timestamp(String text) {
        this.text = text;
        this.time = parse(text);
    }

    private static long parse(String text) {
        if (text != null) {
            String value = text.trim();
            // more than three digits of a second are cut to milliseconds
            int dot = value.indexOf('.');
            if (dot != -1) {
                int end = dot + 1;
                while (end < value.length() && Character.isDigit(value.charAt(end))) {
                    end++;
                }
                // Fewer digits are padded with zeros, so ".5" becomes ".500" and ".123456" becomes
                // ".123", which SSS then reads as milliseconds.
                String digits = (value.substring(dot + 1, end) + "000").substring(0, 3);
                value = value.substring(0, dot + 1) + digits + value.substring(end);
            }
            for (String pattern : PATTERNS) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    // The first pattern that parses wins; DateFormat.parse may stop before the
                    // end, so trailing text after a match is ignored.
                    return format.parse(value).getTime();
                } catch (ParseException e) {
                }
            }
        }
        // Time 0 here cannot be told apart from the epoch itself, while getString still returns
        // the original text.
        return 0L;
    }

    public static String format(Timestamp timestamp) {
        return timestamp.getString();
    }

    public final long getTime() {
        return this.time;
    }

    public final String getString() {
        return this.text;
    }

    @Override
    public final String toString() {
        return this.text;
    }
}
