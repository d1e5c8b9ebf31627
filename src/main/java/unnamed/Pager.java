/*
 * Horizontal pager that lays every adapter page side by side at the pager's full size and shows
 * one page by scrolling. setCurrentItem clamps the index and snaps to a page. The beginDrag,
 * performDrag and endDrag sequence moves the scroll with the finger and then snaps to the nearest
 * page. The listener hears scroll, selection and state changes. All pages are created up front in
 * setAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class Pager extends ViewGroup {
	private PageAdapter adapter;
	private PageChangeListener listener;
	private int currentPage;
	private boolean dragging;
	private float dragScroll;

	public Pager(Context context) {
		super(context);
	}

	public final void setAdapter(PageAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getPage(i));
		}
		requestLayout();
	}

	public final PageAdapter getAdapter() {
		return adapter;
	}

	public final void setListener(PageChangeListener listener) {
		this.listener = listener;
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	public final void setCurrentPage(int page) {
		setCurrentItem(page);
	}

	public final void setCurrentItem(int item) {
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			return;
		}
		// Clamps into 0..count-1, so item 7 with 5 pages selects page 4. The listener is told even
		// when the page did not change.
		currentPage = Math.max(0, Math.min(item, count - 1));
		// Before layout getWidth is 0, so this scrolls to 0. onLayout reapplies currentPage once
		// the width is known.
		scrollTo(currentPage * getWidth(), 0);
		if (listener != null) {
			listener.onPageScrolled(currentPage, 0f, 0);
			listener.onPageSelected(currentPage);
		}
	}

	public final boolean isDragging() {
		return dragging;
	}

	public final void beginDrag() {
		dragging = true;
		// Kept as a float so that small deltas add up instead of being lost to int rounding.
		dragScroll = getScrollX();
		if (listener != null) {
			// The state is 1 when a drag starts, and endDrag sends 0.
			listener.onPageScrollStateChanged(1);
		}
	}

	public final void performDrag(float deltaX, String trace) {
		int width = getWidth();
		if (!dragging || width == 0 || adapter == null) {
			return;
		}
		float max = (adapter.getCount() - 1) * width;
		// A positive deltaX lowers the scroll toward earlier pages, so the content follows the
		// finger. The result is clamped to 0..(count-1)*width.
		dragScroll = Math.max(0f, Math.min(dragScroll - deltaX, max));
		int scroll = (int) dragScroll;
		scrollTo(scroll, 0);
		if (listener != null) {
			// For example, width 400 and scroll 1000 report page 2, offset 0.5 and 200 pixels.
			listener.onPageScrolled(scroll / width, (scroll % width) / (float) width, scroll % width);
		}
	}

	public final void endDrag() {
		dragging = false;
		int width = getWidth();
		if (width > 0) {
			// Snaps to the nearest page. For example, scroll 1000 at width 400 is 2.5, which
			// rounds to page 3. setCurrentItem sends its scroll and selection callbacks before the
			// state 0 below.
			setCurrentItem(Math.round(getScrollX() / (float) width));
		}
		if (listener != null) {
			listener.onPageScrollStateChanged(0);
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a minimum of 0, getDefaultSize takes the size the parent offers, or 0 when the spec
		// is unspecified. Every page is then forced to exactly that size.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Page i spans x from i*width to (i+1)*width, so a scrollX of i*width shows page i.
			child.layout(i * width, 0, (i + 1) * width, height);
		}
		// During a drag the finger controls the scroll, so a relayout must not snap it back.
		if (!dragging) {
			scrollTo(currentPage * width, 0);
		}
	}
}
