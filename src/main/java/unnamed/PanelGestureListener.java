package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

final class PanelGestureListener extends GestureDetector.SimpleOnGestureListener {
   private final SlidePanel panel;

   PanelGestureListener(SlidePanel panel) {
      this.panel = panel;
   }

   @Override
   public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
      float velocity = panel.orientation == LinearLayout.VERTICAL ? velocityY : velocityX;
      if (velocity == 0) {
         return false;
      }
      // the content sits at the top (0) or left (2) edge: a fling down or right opens it
      boolean open = panel.position == 0 || panel.position == 2 ? velocity > 0 : velocity < 0;
      panel.setOpen(open);
      return true;
   }
}
