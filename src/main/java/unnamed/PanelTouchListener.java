package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the touches on a SlidePanel's handle to its gesture detector; a fling it takes is not also a tap.
 */
final class PanelTouchListener implements View.OnTouchListener {
   private final SlidePanel panel;

   PanelTouchListener(SlidePanel panel) {
      this.panel = panel;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      return panel.gestureDetector.onTouchEvent(event);
   }
}
