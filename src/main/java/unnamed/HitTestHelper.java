package unnamed;

import android.view.View;

final class HitTestHelper
{
   private HitTestHelper() {
   }

   static boolean hitTest( View v, int direction )
   {
      return v.canScrollHorizontally( direction );
   }
}
