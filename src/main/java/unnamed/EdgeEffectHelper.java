/*
 * Wraps android.widget.EdgeEffect behind Object handles so callers never name the class. Each
 * method casts its argument, so anything not made by createEffect throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

final class EdgeEffectHelper
{
    public static Object createEffect(final Context context) {
        return new EdgeEffect(context);
    }
    
    public static void setEffectSize(final Object effect, final int width, final int height) {
        ((EdgeEffect)effect).setSize(width, height);
    }
    
    public static boolean isEffectFinished(final Object effect) {
        return ((EdgeEffect)effect).isFinished();
    }
    
    public static void finishEffect(final Object effect) {
        ((EdgeEffect)effect).finish();
    }
    
    /**
     * Reports true after every pull.
     */
    public static boolean pullEffect(final Object effect, final float deltaDistance) {
        ((EdgeEffect)effect).onPull(deltaDistance);
        return true;
    }
    
    public static boolean releaseEffect(final Object effect) {
        final EdgeEffect edgeEffect = (EdgeEffect)effect;
        edgeEffect.onRelease();
        return edgeEffect.isFinished();
    }
    
    /**
     * EdgeEffect.draw returns true while the effect still needs more frames, so callers should
     * invalidate when it does.
     */
    public static boolean drawEffect(final Object effect, final Canvas canvas) {
        return ((EdgeEffect)effect).draw(canvas);
    }
}
