/*
 * Static helpers that forward to View's animation-frame methods: one invalidates on the next
 * frame, the other posts a runnable to run then.
 */
package unnamed;

import android.view.View;

/**
 * Animation compatibility helpers.
 */
final class ViewAnimCompat {
	public static void postInvalidate(View view) {
		view.postInvalidateOnAnimation();
	}

	public static void postOnAnimationCompat(View view,
			Runnable runnable) {
		view.postOnAnimation(runnable);
	}

}
