package unnamed;

import android.view.MotionEvent;

/**
 * The pointer calls of a MotionEvent.
 */
interface MotionEventAccess {
	int findPointerIndex(MotionEvent event, int pointerId);

	int getPointerId(MotionEvent event, int pointerIndex);

	float getX(MotionEvent event, int pointerIndex);

	float getY(MotionEvent event, int pointerIndex);
}
