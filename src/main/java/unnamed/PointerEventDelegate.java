/*
 * Implements MotionEventAccess by passing each call, with its arguments unchanged, to the matching
 * static method of MotionEventHelper. Callers can thus read per-pointer MotionEvent data through
 * an interface.
 */
package unnamed;

import android.view.MotionEvent;

final class PointerEventDelegate implements MotionEventAccess {
	@Override
	public final int findPointerIndex(final MotionEvent event, final int pointerIndex) {
		return MotionEventHelper.findPointerIndex(event, pointerIndex);
	}

	@Override
	public final int getPointerId(final MotionEvent event, final int pointerIndex) {
		return MotionEventHelper.getPointerId(event, pointerIndex);
	}

	@Override
	public final float getX(final MotionEvent event, final int pointerIndex) {
		return MotionEventHelper.getX(event, pointerIndex);
	}

	@Override
	public final float getY(final MotionEvent event, final int pointerIndex) {
		return MotionEventHelper.getY(event, pointerIndex);
	}
}
