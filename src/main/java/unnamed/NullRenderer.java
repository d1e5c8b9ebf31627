package unnamed;

import android.content.Context;
import android.graphics.Canvas;

final class NullRenderer implements Renderer
{
	@Override
	public final Object createView(Context c) {
		return null;
	}

	@Override
	public final void resize(Object o, int i, int j) {
	}

	@Override
	public final boolean isReady(Object o) {
		return true;
	}

	@Override
	public final void recycle(Object o) {
	}

	@Override
	public final boolean handleTouch(Object o, float amount) {
		return false;
	}

	@Override
	public final boolean isVisibleItem(Object o) {
		return false;
	}

	@Override
	public final boolean drawItem(Object o, Canvas canv) {
		return false;
	}
}
