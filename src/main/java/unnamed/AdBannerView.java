/*
 * Subclass of the SDK's banner view that passes its constructor arguments through unchanged. It
 * overrides window visibility handling without calling super, so the parent class never receives
 * those changes.
 */
package unnamed;

import android.content.Context;

final class AdBannerView extends com.mobfox.sdk.i {
	AdBannerView(Context context, String id, com.mobfox.sdk.f options) {
		super(context, id, options);
	}
	
	@Override
	protected final void onWindowVisibilityChanged(int visibility) {
		// Visibility changes are ignored.
	}
}
