/*
 * A sliding panel that shows or hides mainView along one screen edge, with an optional sideView
 * handle that takes touches and clicks. position picks the edge and with it the orientation, child
 * order and gravity in a FrameLayout parent. setOpen and toggle move state from IDLE to ANIMATING
 * and post toggleTask, while dispatchDraw shifts the children by the content size or by drag
 * offsets depending on state. notifyState tells the listener which way a change went.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidePanel extends LinearLayout {

   boolean attachedToFrame;
   protected boolean animating;

   private View sideView;
   View mainView;

   GestureDetector gestureDetector;
   PanelGestureListener gestureListener;
   private FileEventListener openListener;
   private OnTouchListener touchListener = new PanelTouchListener(this);
   private OnClickListener clickListener = new PanelClickListener(this);

   /**
    * LinearLayout.VERTICAL for top and bottom, HORIZONTAL for left and right, set from position in
    * initLayout.
    */
   int orientation;
   // 0 = top, 1 = bottom, 2 = left, 3 = right
   int position;
   /**
    * Size of mainView from the last layout, used by dispatchDraw for the offscreen shift; 0 before
    * the first onLayout.
    */
   int contentHeight;
   int contentWidth;
   PanelState state;
   float savedOffset;
   float offsetX;
   float offsetY;

   Runnable toggleTask = new PanelToggleRunnable(this);
   Animation.AnimationListener animationListener = new PanelAnimationListener(this);

   public SlidePanel(Context context, View view) {
      super(context);
      this.position = 0;
      this.mainView = view;
      this.initLayout();
   }

   public SlidePanel(Context context, View mainView, View sideView, int position) {
      super(context);
      this.position = position;
      this.mainView = mainView;
      this.sideView = sideView;
      this.initLayout();
   }

   /**
    * mainView starts hidden, so a new panel is closed. For the top and left edges mainView is
    * added before sideView, placing the handle on the inner side; for bottom and right the handle
    * comes first. Without a sideView only mainView is added.
    */
   private void initLayout() {
      this.orientation = this.position == 0 || this.position == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
      this.setOrientation(this.orientation);
      this.state = PanelState.IDLE;
      this.gestureListener = new PanelGestureListener(this);
      this.gestureDetector = new GestureDetector(this.gestureListener);
      this.gestureDetector.setIsLongpressEnabled(false);
      if (this.sideView != null) {
         this.sideView.setOnTouchListener(this.touchListener);
         this.sideView.setOnClickListener(this.clickListener);
      }

      this.mainView.setClickable(true);
      this.mainView.setVisibility(GONE);
      this.mainView.setLayoutParams(this.createLayoutParams());
      int width = this.orientation == LinearLayout.VERTICAL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
      int height = this.orientation == LinearLayout.HORIZONTAL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
      // These params take effect only in a FrameLayout parent; a position outside 0 to 3 leaves
      // gravity unset while still selecting HORIZONTAL.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
      if (this.position == 3) {
         layoutParams.gravity = Gravity.RIGHT;
      } else if (this.position == 2) {
         layoutParams.gravity = Gravity.LEFT;
      } else if (this.position == 0) {
         layoutParams.gravity = Gravity.TOP;
      } else if (this.position == 1) {
         layoutParams.gravity = Gravity.BOTTOM;
      }

      this.setLayoutParams(layoutParams);
      if (this.sideView == null) {
         this.addView(this.mainView);
      } else if (this.position != 0 && this.position != 2) {
         this.addView(this.sideView);
         this.addView(this.mainView);
      } else {
         this.addView(this.mainView);
         this.addView(this.sideView);
      }

   }

   /**
    * Applies min first and max last, so clamp(250, 0, 200) gives 200, and when min exceeds max the
    * result is max.
    */
   static float clamp(float value, int min, int max) {
      return Math.min(Math.max(value, min), max);
   }

   public final void setSideVisible(boolean visible) {
      if (this.sideView != null) {
         this.sideView.setVisibility(visible ? View.VISIBLE : View.GONE);
      }
   }

   public LinearLayout.LayoutParams createLayoutParams() {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER;
      return params;
   }

   public final void setToggleListener(FileEventListener listener) {
      this.openListener = listener;
   }

   public final boolean close() {
      return this.setOpen(false);
   }

   public final void toggle() {
      this.setOpen(!this.isOpen());
   }

   /**
    * Returns true when the panel is already in the requested state or a change was started, false
    * only when another change is under way. Opening makes mainView visible at once with animating
    * false; closing sets animating true and leaves it visible, so isOpen still reports open for
    * now.
    */
   public final boolean setOpen(boolean open) {
      if (this.isOpen() != open) {
         if (this.state == PanelState.IDLE) {
            this.state = PanelState.ANIMATING;
            this.animating = !open;
            if (!this.animating) {
               this.mainView.setVisibility(View.VISIBLE);
            }

            this.post(this.toggleTask);
         } else {
            return false;
         }
      }

      return true;
   }

   /**
    * Starts a change from IDLE without posting toggleTask: a visible mainView sets animating true,
    * a hidden one is made visible with animating false. Returns false when not idle.
    */
   public final boolean openImmediately() {
      if (this.state != PanelState.IDLE) {
         return false;
      } else {
         this.state = PanelState.ANIMATING;
         this.animating = this.mainView.getVisibility() == View.VISIBLE;
         if (!this.animating) {
            this.mainView.setVisibility(View.VISIBLE);
         }

         return true;
      }
   }

   /**
    * animating true calls onSuccess and false calls onFailure; only exceptions from onFailure are
    * caught and reported.
    */
   protected void notifyState() {
      if (this.openListener != null) {
         if (this.animating) {
            this.openListener.onSuccess();
         } else {
            try {
               this.openListener.onFailure();
            } catch (Exception e) {
               ErrorReporter.report(StringResources.translate(""), e);
            }
         }
      }

   }

   @Override
   protected void dispatchDraw(Canvas canvas) {
      // During an opening, children are drawn shifted by the full content size toward the panel's
      // edge. For position 0 with contentHeight 200 the canvas moves by (0, -200); for position 3
      // with contentWidth 150 it moves by (150, 0).
      if (this.state == PanelState.ANIMATING && !this.animating) {
         int translate = this.orientation == LinearLayout.VERTICAL ? this.contentHeight : this.contentWidth;
         if (this.position == 2 || this.position == 0) {
            translate = -translate;
         }

         if (this.orientation == LinearLayout.VERTICAL) {
            canvas.translate(0.0F, translate);
         } else {
            canvas.translate(translate, 0.0F);
         }
      }

      if (this.state == PanelState.DRAGGING || this.state == PanelState.FLINGING) {
         canvas.translate(this.offsetX, this.offsetY);
      }

      super.dispatchDraw(canvas);
   }

   public final boolean isOpen() {
      return this.mainView.getVisibility() == View.VISIBLE;
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      ViewParent parent = this.getParent();
      // Records whether the parent is a FrameLayout, the layout type whose params initLayout set.
      if (parent != null && parent instanceof FrameLayout) {
         this.attachedToFrame = true;
      }

   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      this.contentWidth = this.mainView.getWidth();
      this.contentHeight = this.mainView.getHeight();
   }
}
