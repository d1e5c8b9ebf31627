/*
 * SlidePanel that asks its ItemPickerView to refresh each time its state is reported outside an
 * animation. It lays itself out at full width with wrapped height, centered.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

final class IndicatorSlidePanel extends SlidePanel {
   private final ItemPickerView picker;

   IndicatorSlidePanel(ItemPickerView picker, Context context, View mainView, View indicator) {
      super(context, mainView, indicator, 0);
      this.picker = picker;
   }

   @Override
   public final LinearLayout.LayoutParams createLayoutParams() {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER;
      return params;
   }

   @Override
   protected final void notifyState() {
      // While animating, the picker is not refreshed; the superclass is notified in both cases,
      // after any refresh.
      if (!this.animating) {
         this.picker.notifyDataSetChanged();
      }
      super.notifyState();
   }
}
