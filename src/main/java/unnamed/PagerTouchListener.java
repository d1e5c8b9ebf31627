package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

/**
 * Passes touch events on a view to a gesture detector and can show
 * dot indicators as a Toast notification showing pagination state.
 */
public abstract class PagerTouchListener implements View.OnTouchListener
{
	private View 			view				= null;
	private GestureDetector	gestureDetector		= null;
	
	/** Dot indicator for the pages other than the current one (white). */
	private static ShapeDrawable dotOtherDrawable		= null;
	/** Dot indicator for the current page (blue). */
	private static ShapeDrawable dotCurrentDrawable	= null;
	/** Toast notification that displays the dot pagination indicator. */
	private static Toast dotToast						= null;
	
	/**
	 * Handles a gesture reported by the gesture listener.
	 */
	public abstract boolean onSwipe(int direction);
	
	public PagerTouchListener(View view)
	{
		this.view = view;
		gestureDetector = new GestureDetector(view.getContext(), new ScrollGestureListener(this));
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		gestureDetector.onTouchEvent(event);
		return false;
	}
	
	final int getQuarterWidth()
	{
		return view.getWidth() / 4;
	}

	final int getEighthWidth()
	{
		return view.getWidth() / 8;
	}

	/**
	 * Show a row of dot indicators (Android Toast UI)
	 *
	 * @param ctx Application context used to create views
	 * @param index The 0-based index of the currently active dot
	 * @param dotCount Total number of dots to display
	 */
	public static void showDots(Context ctx, int index, int dotCount)
	{
		// The number of dots is limited by the display width
		if (dotCount <= 1 || dotCount > DensityUtil.getDisplayWidth() / 20)
		{
			return;
		}
		
		// Create the dots
		if (dotOtherDrawable == null)
		{
			ShapeDrawable dot = new ShapeDrawable(new OvalShape());
			dot.getPaint().setColor(Color.argb(200, 255, 255, 255));    // white
			dot.setIntrinsicWidth(15);
			dot.setIntrinsicHeight(15);
			dotOtherDrawable = dot;
		}
		
		if (dotCurrentDrawable == null)
		{
			ShapeDrawable dot = new ShapeDrawable(new OvalShape());
			dot.getPaint().setColor(Color.argb(200, 0, 46, 184));       // blue
			dot.setIntrinsicWidth(15);
			dot.setIntrinsicHeight(15);
			dotCurrentDrawable = dot;
		}
		
		// Draw the dots
		TableLayout tableLayout = new TableLayout(ctx);
		TableRow row = new TableRow(ctx);
		tableLayout.addView(row);
		for (int i = 0; i < dotCount; i++)
		{
			ImageView view = new ImageView(ctx);
			view.setPadding(DensityUtil.dpToPx(2.0F), 0, DensityUtil.dpToPx(2.0F), 0);
			view.setImageDrawable(i == index ? dotCurrentDrawable : dotOtherDrawable);
			row.addView(view);
		}
		
		// Display the dots
		if (dotToast == null)
		{
			dotToast = new Toast(ctx);
			dotToast.setDuration(Toast.LENGTH_SHORT);
		}
		dotToast.setView(tableLayout);
		dotToast.show();
	}
}
