/*
 * Runs one slide of a SlidePanel's content as a 300 ms translate animation along the panel's
 * orientation and reports through the panel's shared animation listener.
 */
package unnamed;

import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

final class PanelToggleRunnable implements Runnable {
   private static final int DURATION = 300;
   private final SlidePanel panel;

   PanelToggleRunnable(SlidePanel panel) {
      this.panel = panel;
   }

   @Override
   public final void run() {
      boolean vertical = panel.orientation == LinearLayout.VERTICAL;
      int size = vertical ? panel.contentHeight : panel.contentWidth;
      if (size == 0) {
         // not laid out yet: nothing to slide, the panel is at its end at once
         panel.animationListener.onAnimationEnd(null);
         return;
      }
      // Content at position 0 or 2 hides toward negative offsets, and other positions hide toward
      // positive ones. For example, size 200 at position 0 gives a hidden offset of -200.
      int hidden = panel.position == 0 || panel.position == 2 ? -size : size;
      // With the animating flag set the content slides from 0 to hidden, otherwise from hidden to
      // 0.
      int from = panel.animating ? 0 : hidden;
      int to = panel.animating ? hidden : 0;
      TranslateAnimation animation = vertical ? new TranslateAnimation(0, 0, from, to) : new TranslateAnimation(from, to, 0, 0);
      animation.setDuration(DURATION);
      animation.setAnimationListener(panel.animationListener);
      panel.startAnimation(animation);
   }
}
