/*
 * Forwards to View.canScrollHorizontally, where a negative direction checks scrolling left and a
 * positive one checks scrolling right.
 */
package unnamed;

import android.view.View;

final class ScrollHelper
{
   private ScrollHelper() {
   }

   static boolean canScrollHorizontally( View v, int direction )
   {
      return v.canScrollHorizontally( direction );
   }
}
