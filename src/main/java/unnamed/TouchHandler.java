/*
 * Adapts a View touch listener to a parameterless handleTouch; any Throwable is reported with the
 * handler's name and the touch counts as not consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public abstract class TouchHandler implements View.OnTouchListener {
    private String name;

    public TouchHandler(final String name) {
        this.name = name;
    }

    public abstract boolean handleTouch();

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        boolean touch = false;
        try {
            touch = this.handleTouch();
        } catch (Throwable t) {
            ErrorReporter.report(StringResources.translate("") + this.name, t);
        }
        return touch;
    }
}
