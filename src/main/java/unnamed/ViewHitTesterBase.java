/*
 * Abstract base whose subclasses answer whether a view is hit in a given direction.
 */
package unnamed;

import android.view.View;

abstract class ViewHitTesterBase
{
   public abstract boolean hitTest( View v, int direction );
}
