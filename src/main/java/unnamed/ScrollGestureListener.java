/*
 * Turns a fling into a page swipe when it moved horizontally more than the owner's quarter width
 * and vertically less than its eighth width.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
{
	private final PagerTouchListener owner;

	ScrollGestureListener(PagerTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		if (start == null || end == null) {
			return false;
		}
		float deltaX = end.getX() - start.getX();
		float deltaY = end.getY() - start.getY();
		if (Math.abs(deltaX) > owner.getQuarterWidth() && Math.abs(deltaY) < owner.getEighthWidth()) {
			// Leftward motion passes 1 and rightward passes -1. A fling from x=300 to x=100 gives
			// deltaX=-200, which swipes with 1 if 200 exceeds the quarter width.
			return owner.onSwipe(deltaX < 0 ? 1 : -1);
		}
		return false;
	}
}
