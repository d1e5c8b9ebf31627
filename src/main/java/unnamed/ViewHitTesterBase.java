package unnamed;

import android.view.View;

/**
 * Tells whether a view can still scroll sideways in a direction (negative: left, positive: right).
 */
abstract class ViewHitTesterBase
{
   public abstract boolean hitTest( View v, int direction );
}
