/*
 * Per-pointer MotionEvent queries: convert between pointer ids and indices, and read coordinates
 * at an index.
 */
package unnamed;

import android.view.MotionEvent;

interface MotionEventAccess {
	int findPointerIndex(MotionEvent event, int pointerId);

	int getPointerId(MotionEvent event, int pointerIndex);

	float getX(MotionEvent event, int pointerIndex);

	float getY(MotionEvent event, int pointerIndex);
}
