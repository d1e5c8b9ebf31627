package unnamed;

import android.view.View;

/**
 * The view's own check whether it can scroll sideways.
 */
final class HitTestHelper
{
   private HitTestHelper() {
   }

   static boolean hitTest( View v, int direction )
   {
      return v.canScrollHorizontally( direction );
   }
}
