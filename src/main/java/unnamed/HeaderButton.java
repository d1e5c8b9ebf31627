/*
 * Square ImageView that shows an item's avatar, or a stock placeholder icon when there is none.
 * The constructor converts the size from dp to pixels and pins the minimum and maximum width and
 * height to that value, so the view keeps that size. CENTER_INSIDE scales the image down to fit
 * without cropping. setItem decodes the avatar bytes again on every call, and STATUS_COLORS is a
 * shared table from presence status to display color.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public final class HeaderButton extends ImageView
{
	/**
	 * Shared raw map from PresenceStatus to an Android color int, filled once by the static block
	 * below.
	 */
	public static final Map STATUS_COLORS = new HashMap();

	static {
		STATUS_COLORS.put(PresenceStatus.ONLINE, Color.GREEN);
		STATUS_COLORS.put(PresenceStatus.BUSY, Color.RED);
		STATUS_COLORS.put(PresenceStatus.ON_THE_PHONE, Color.RED);
		STATUS_COLORS.put(PresenceStatus.AWAY, Color.YELLOW);
		STATUS_COLORS.put(PresenceStatus.BE_RIGHT_BACK, Color.YELLOW);
		STATUS_COLORS.put(PresenceStatus.OUT_TO_LUNCH, Color.YELLOW);
		STATUS_COLORS.put(PresenceStatus.IDLE, Color.YELLOW);
		STATUS_COLORS.put(PresenceStatus.MOBILE, Color.GREEN);
		STATUS_COLORS.put(PresenceStatus.OFFLINE, Color.GRAY);
		STATUS_COLORS.put(PresenceStatus.HIDDEN, Color.GRAY);
		STATUS_COLORS.put(PresenceStatus.BLOCKED, Color.GRAY);
		STATUS_COLORS.put(PresenceStatus.NORMAL, Color.WHITE);
	}

	public HeaderButton(Context context, CacheBase cache, float size)
	{
		super(context);
		int pixels = DensityUtil.dpToPx(size);
		setMinimumWidth(pixels);
		setMinimumHeight(pixels);
		setMaxWidth(pixels);
		setMaxHeight(pixels);
		setAdjustViewBounds(true);
		setScaleType(ScaleType.CENTER_INSIDE);
		setImageResource(android.R.drawable.ic_menu_myplaces);
	}

	public final void setItem(ItemInfo info)
	{
		byte[] data = info == null ? null : info.getAvatarBytes();
		// A null item, null bytes or a zero-length array restore the placeholder instead of
		// decoding.
		if (data == null || data.length == 0)
		{
			setImageResource(android.R.drawable.ic_menu_myplaces);
			return;
		}
		// BitmapFactory returns null for bytes it cannot decode, and the view then shows no image
		// rather than the placeholder.
		setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
	}
}
