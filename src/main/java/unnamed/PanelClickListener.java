package unnamed;

import android.view.View;

/**
 * A tap on a SlidePanel's handle opens or closes it.
 */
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
