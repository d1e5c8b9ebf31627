/*
 * Renderer that draws nothing: createView yields null and isReady always reports true. The touch,
 * visibility and draw queries all return false.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

final class NullRenderer implements Renderer
{
	@Override
	public final Object createView(Context context) {
		return null;
	}

	@Override
	public final void resize(Object view, int width, int height) {
	}

	@Override
	public final boolean isReady(Object view) {
		return true;
	}

	@Override
	public final void recycle(Object view) {
	}

	@Override
	public final boolean handleTouch(Object view, float amount) {
		return false;
	}

	@Override
	public final boolean isVisibleItem(Object view) {
		return false;
	}

	@Override
	public final boolean drawItem(Object view, Canvas canvas) {
		return false;
	}
}
