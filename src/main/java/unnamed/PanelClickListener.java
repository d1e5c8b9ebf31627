/*
 * Forwards every click on its view to SlidePanel.toggle.
 */
package unnamed;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
   private final SlidePanel panel;

   PanelClickListener(SlidePanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onClick(View view) {
      panel.toggle();
   }
}
