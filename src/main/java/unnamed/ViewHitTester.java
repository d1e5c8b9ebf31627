/*
 * Reports whether view v can scroll horizontally in the given direction.
 */
package unnamed;

import android.view.View;

class ViewHitTester extends ViewHitTesterBase
{
   public final boolean hitTest( View v, int direction )
   {
      return ScrollHelper.canScrollHorizontally( v, direction );
   }
}
