/*
 * Device and time details: a millisecond timestamp in a fixed US-locale pattern, a device line
 * from android.os.Build, date parsing by XmlElement, and a short localized time.
 */
package unnamed;

import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SystemInfo {

	private SystemInfo() {
	}

	public static String timestamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
	}

	public static String describe() {
		return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
	}

	public static Date parseDate(String text) {
		// Null passes through as null and never reaches XmlElement.parseDate.
		return text == null ? null : XmlElement.parseDate(text);
	}

	public static String getStatusLabel() {
		return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
	}
}
