/*
 * Indicator styles keyed by an int; fromValue maps an unknown int to NONE instead of failing.
 */
package unnamed;

public enum IndicatorStyle
{
	NONE(0), TRIANGLE(1), UNDERLINE(2);

	private final int value;

	IndicatorStyle(int value) {
		this.value = value;
	}

	public static IndicatorStyle fromValue(int value) {
		for (IndicatorStyle style : values()) {
			if (style.value == value) {
				return style;
			}
		}
		return NONE;
	}
}
