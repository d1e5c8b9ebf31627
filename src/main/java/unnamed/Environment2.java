package unnamed;

import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time and the device, as the app's logs, error reports and lists show them.
 */
public final class Environment2 {

	private Environment2() {
	}

	/** The time now, to the millisecond, for a log line or an error report. */
	public static String timestamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
	}

	/** The device and the Android version the app runs on. */
	public static String describe() {
		return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
	}

	/** The date of a header or an attribute (in the form XmlElement writes dates), or null. */
	public static Date parseDate(String text) {
		return text == null ? null : XmlElement.parseDate(text);
	}

	/** The time of day the list was last filled, in the user's short form. */
	public static String getStatusLabel() {
		return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
	}
}
