/*
 * Follows a SlidePanel's slide animation. The panel's state is ANIMATING while the animation runs
 * and IDLE afterwards. At the end, the main view is hidden if the panel's animating flag is set,
 * the animation is cleared and notifyState is called. The animation argument is never read, so
 * onAnimationEnd(null) is accepted.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener {
   private final SlidePanel panel;

   PanelAnimationListener(SlidePanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onAnimationStart(Animation animation) {
      panel.state = PanelState.ANIMATING;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      panel.state = PanelState.IDLE;
      if (panel.animating) {
         panel.mainView.setVisibility(View.GONE);
      }
      panel.clearAnimation();
      panel.notifyState();
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }
}
