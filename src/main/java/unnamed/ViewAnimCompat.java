package unnamed;

import android.view.View;

/**
 * アニメ互換クラス.
 */
final class ViewAnimCompat {
	public static void postInvalidate(View paramView) {
		paramView.postInvalidateOnAnimation();
	}

	public static void postOnAnimationCompat(View paramView,
			Runnable paramRunnable) {
		paramView.postOnAnimation(paramRunnable);
	}

}
