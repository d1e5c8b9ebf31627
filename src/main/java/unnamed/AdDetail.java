package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Plain record of one ad's type, image, fallback image, target link, description and loaded
 * drawable.
 */
public final class AdDetail {
	public int type;
	public String imageUrl;
	public String targetUrl;
	public String description;
	public String fallbackImageUrl;
	public Drawable drawable;
}
