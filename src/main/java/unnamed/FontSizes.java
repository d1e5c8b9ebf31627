package unnamed;

/** The sizes of a message row's texts and icon for the size setting (0 small, 1 normal, 2 large, ...). */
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

	/** The size in pixels of the row's icon. */
	public static int iconResource(int setting) {
		return DensityUtil.dpToPx(12f + 2f * setting);
	}
}
