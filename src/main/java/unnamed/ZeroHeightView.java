/*
 * View that keeps the width from standard measurement but always reports a height of zero, so it
 * takes horizontal space and no vertical space.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ZeroHeightView extends View {

	public ZeroHeightView(Context context) {
		super(context);
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Calling super first fills getMeasuredWidth; this call then replaces only the height.
		setMeasuredDimension(getMeasuredWidth(), 0);
	}
}
