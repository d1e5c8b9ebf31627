/*
 * Feeds every touch on its view to the panel's gesture detector and returns whether the detector
 * handled it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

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
