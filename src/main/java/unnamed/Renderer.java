package unnamed;

import android.content.Context;
import android.graphics.Canvas;

public interface Renderer {
	Object createView(Context c);

	void resize(Object o, int width, int height);

	boolean isReady(Object o);

	void recycle(Object o);

	boolean handleTouch(Object o, float amount);

	boolean isVisibleItem(Object o);

	boolean drawItem(Object o, Canvas canvas);
}
