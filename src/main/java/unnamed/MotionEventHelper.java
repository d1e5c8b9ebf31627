/*
 * Static pass-throughs to MotionEvent's multi-pointer accessors. Pointer ids stay stable across
 * events, while indices can change from one event to the next.
 */
package unnamed;

import android.view.MotionEvent;

public final class MotionEventHelper
{
	private MotionEventHelper() {
	}

	public static int getActionIndex(MotionEvent event) {
		return event.getActionIndex();
	}

	public static int getPointerId(MotionEvent event, int pointerIndex) {
		return event.getPointerId(pointerIndex);
	}

	/**
	 * Returns -1 when the id is absent from this event, so check the result before passing it to
	 * getX or getY.
	 */
	public static int findPointerIndex(MotionEvent event, int pointerId) {
		return event.findPointerIndex(pointerId);
	}

	public static float getX(MotionEvent event, int pointerIndex) {
		return event.getX(pointerIndex);
	}

	public static float getY(MotionEvent event, int pointerIndex) {
		return event.getY(pointerIndex);
	}
}
