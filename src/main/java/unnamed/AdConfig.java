/*
 * Plain holder of ad display settings, with no defaults or checks; every field starts at 0.
 */
package unnamed;

public final class AdConfig {
	public int refreshIntervalMs;
	public int locationMode;
	public int bannerWidth;
	public int bannerHeight;
	public int bannerPadding;
	public int animationMs;
	public int fetchTimeoutMs;
	public int retryCount;
}
