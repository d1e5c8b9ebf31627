/*
 * Text and icon sizes that grow by 2 per setting step from bases of 12, 14 and 10; setting 2 gives
 * body text 18. Icon sizes are converted from dp to pixels.
 */
package unnamed;

public final class FontSizes {

	private FontSizes() {
	}

	public static float headerTextSize(int setting) {
		return 12f + 2f * setting;
	}

	public static float bodyTextSize(int setting) {
		return 14f + 2f * setting;
	}

	public static float timeTextSize(int setting) {
		return 10f + 2f * setting;
	}

	public static int iconResource(int setting) {
		return DensityUtil.dpToPx(12f + 2f * setting);
	}
}
