/*
 * Converts dp to pixels and reports screen size from the resources of the attached context, or
 * from the system resources before attach is called.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DensityUtil {

	private static Context context;

	private DensityUtil() {
	}

	public static void attach(Context ctx) {
		// Keeps the application context when there is one.
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	private static Resources resources() {
		return context != null ? context.getResources() : Resources.getSystem();
	}

	private static DisplayMetrics metrics() {
		return resources().getDisplayMetrics();
	}

	public static float density() {
		return metrics().density;
	}

	public static int dpToPx(float dp) {
		// Adds 0.5 before truncating to round: 5 dp at density 1.5 gives 8 px.
		return (int) (dp * density() + 0.5f);
	}

	public static int dp(float dp) {
		return dpToPx(dp);
	}

	public static int dpSmall(float dp) {
		return dpToPx(dp);
	}

	public static int scaleTextSize(int size) {
		return dpToPx(size);
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int screenWidth() {
		return getScreenWidth();
	}

	public static int getDisplayWidth() {
		return getScreenWidth();
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	public static boolean isLargeScreen() {
		// Masks the size bits; large and extra-large layouts both pass.
		int size = resources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isTablet() {
		// A tablet here means a smallest width of at least 600 dp.
		return resources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static boolean isWideScreen() {
		// Large screens count as wide only while wider than tall.
		return isLargeScreen() && getScreenWidth() > getScreenHeight();
	}
}
