/*
 * Interface for code that creates, sizes, draws and recycles views that it hands out as plain
 * Objects; the caller passes each view back in on later calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

public interface Renderer {
	Object createView(Context context);

	void resize(Object view, int width, int height);

	boolean isReady(Object view);

	void recycle(Object view);

	boolean handleTouch(Object view, float amount);

	boolean isVisibleItem(Object view);

	boolean drawItem(Object view, Canvas canvas);
}
