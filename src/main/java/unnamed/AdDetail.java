package unnamed;

import android.graphics.drawable.Drawable;

/**
 * What the ad provider's server tells of one house ad, with its image once loaded.
 */
public final class AdDetail {
	public int type;
	public String imageUrl;
	public String targetUrl;
	public String description;
	public String fallbackImageUrl;
	public Drawable drawable;
}
