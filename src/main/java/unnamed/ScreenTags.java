/*
 * Builds log tags. A class gives its simple name, and an activity gives that name plus "@" and its
 * identity hash in hex, such as "MainActivity@1a2b3c"; null input gives null.
 */
package unnamed;

import android.app.Activity;

public final class ScreenTags {

	private ScreenTags() {
	}

	public static String classTag(final Class clazz) {
		return clazz == null ? null : clazz.getSimpleName();
	}

	public static String activityTag(final Activity activity) {
		if (activity == null) {
			return null;
		}
		return classTag(activity.getClass()) + "@" + Integer.toHexString(System.identityHashCode(activity));
	}
}
