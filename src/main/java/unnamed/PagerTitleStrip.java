/*
 * Draws a strip of page titles for a pager, with the current title centred and its neighbours
 * sliding with the pager's scroll, plus a baseline and an optional triangle or underline
 * indicator. setPager must be given a pager whose adapter is a TitleAdapter. The strip then
 * registers itself as that pager's listener, records the page and pixel offset it reports,
 * forwards each callback to an optional listener and redraws. onDraw recomputes the title bounds
 * from that state on every frame. onTouchEvent turns horizontal drags into pager drags and taps to
 * either side into page changes. A failure while drawing hides the strip for good and reports how
 * far drawing got.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class PagerTitleStrip extends View implements PageIndicator {
	private Pager pager;

	private PageChangeListener pageListener;

	private TitleAdapter adapter;

	/**
	 * Index of the page whose title is centred. It is set from pager callbacks and restored state,
	 * and onDraw moves the pager back to the last page when it reaches past the count.
	 */
	private int currentPage;

	/**
	 * Last state reported by the pager; onPageSelected only moves currentPage while this is 0.
	 */
	private int scrollState;

	/**
	 * Distance in pixels a move must exceed before a touch counts as a drag.
	 */
	private int touchSlop;

	private final Paint textPaint = new Paint();
	private Path path = new Path();
	private final Paint indicatorPaint = new Paint();
	private final Paint baselinePaint = new Paint();

	/**
	 * X of the last handled position for the active pointer; move deltas are measured from it.
	 */
	private float lastMotionX = -1;
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	/**
	 * Set once a move passes touchSlop and cleared on up or cancel; while it is set, an up is not
	 * treated as a tap.
	 */
	private boolean dragging;

	// Measuring things
	private float sidePadding;
	private float titleGap;

	private float indicatorExtra;
	private float indicatorHeight;

	private float textBottomPadding;
	private float topPadding;

	private float underlineThickness;

	private int textColor;

	private int highlightColor;

	private boolean boldSelected;

	private IndicatorStyle indicatorStyle;
	// end measuring things

	// Scrolling things
	private int scrollPixels;
	// end scrolling things

	// pager bounds
	private RectF[] titleBounds;
	// end pager bounds

	private boolean hidden = false;

	/**
	 * Reads each dimension, colour and flag from the styled attributes, falling back to resource
	 * defaults, then configures the paints. The baseline and the indicator share one line colour.
	 */
	private PagerTitleStrip(Context context) {
		super(context, null, R.attr.titleStripStyle);
		final Resources res = getResources();

		final int defaultColor = res.getColor(R.color.title_strip_lines);
		final float defaultLineThickness = res.getDimension(R.dimen.title_strip_line_height);
		final int defaultIndicatorStyle = res.getInteger(R.integer.title_strip_indicator_style);
		final float defaultIndicatorHeight = res.getDimension(R.dimen.title_strip_indicator_height);
		final float defaultIndicatorExtra = res.getDimension(R.dimen.title_strip_indicator_extra);
		final float defaultTopPadding = res.getDimension(R.dimen.title_strip_top_padding);
		final int defaultHighlight = res.getColor(R.color.title_strip_highlight);
		final boolean defaultBoldSelected = res.getBoolean(R.bool.title_strip_bold);
		final int defaultTextColor = res.getColor(R.color.title_strip_text);
		final float defaultTextSize = res.getDimension(R.dimen.title_strip_text_size);
		final float defaultTitleGap = res.getDimension(R.dimen.title_strip_gap);
		final float defaultSidePadding = res.getDimension(R.dimen.title_strip_side_padding);
		final float defaultTextBottomPadding = res.getDimension(R.dimen.title_strip_text_bottom_padding);

		final TypedArray array = context.obtainStyledAttributes(null, AttrIds.pagerTitleStrip, R.attr.titleStripStyle, R.style.Widget_PagerTitleStrip);

		underlineThickness = array.getDimension(2, defaultLineThickness);
		indicatorStyle = IndicatorStyle.fromValue(array.getInteger(3, defaultIndicatorStyle));
		indicatorHeight = array.getDimension(4, defaultIndicatorHeight);
		indicatorExtra = array.getDimension(5, defaultIndicatorExtra);
		topPadding = array.getDimension(6, defaultTopPadding);
		textBottomPadding = array.getDimension(12, defaultTextBottomPadding);
		titleGap = array.getDimension(11, defaultTitleGap);
		sidePadding = array.getDimension(0, defaultSidePadding);
		highlightColor = array.getColor(7, defaultHighlight);
		textColor = array.getColor(9, defaultTextColor);
		boldSelected = array.getBoolean(8, defaultBoldSelected);

		// using vanilla colours
		final TypedArray themeArray = context.obtainStyledAttributes(new int[] {
				android.R.attr.textColorPrimary, android.R.attr.textColorHighlight
		});

		// The theme's primary text and highlight colours replace the styled values read above,
		// with the resource defaults as fallback.
		textColor = themeArray.getColor(0, defaultTextColor);
		highlightColor = themeArray.getColor(1, defaultHighlight);

		final float textSize = array.getDimension(10, defaultTextSize);
		final int color = array.getColor(1, defaultColor);

		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);

		baselinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		baselinePaint.setStrokeWidth(underlineThickness);
		baselinePaint.setColor(color);

		indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		indicatorPaint.setColor(color);

		array.recycle();

		// Touch slop comes from the platform view configuration and gates drag detection in
		// onTouchEvent.
		touchSlop = TouchSlopHelper.getTouchSlop(ViewConfiguration.get(context));
	}

	// the extra parameters only select the constructor; both forward to the main one
	public PagerTitleStrip(Context context, byte unused) {
		this(context, '\0');
	}

	private PagerTitleStrip(Context context, char unused) {
		this(context);
	}

	/**
	 * Pins a rectangle against the given right edge, inset by sidePadding, keeping its width.
	 */
	private void alignRight(RectF rect, float width, int right) {
		rect.right = right - sidePadding;
		rect.left = rect.right - width;
	}

	/**
	 * Moves the rectangle's left edge to the given left coordinate plus sidePadding.
	 */
	private void alignLeft(RectF rect, float width, int left) {
		rect.left = left + sidePadding;
		rect.right = sidePadding + width;
	}

	/**
	 * Used by onDraw to pull the pager back to the last page; throws if no pager is attached.
	 */
	private void setCurrentItem(int item) {
		if (pager == null)
			throw new IllegalStateException(Texts.translate(""));
		pager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// positionOffsetPixels is how far the pager has moved from position towards the next page,
		// and onDraw shifts every title left by it.
		this.currentPage = position;
		this.scrollPixels = positionOffsetPixels;
		invalidate();

		// Each pager callback is forwarded to the optional listener after the strip has updated
		// itself.
		if (this.pageListener != null) {
			this.pageListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		// During a scroll, onPageScrolled keeps supplying the position, so a selection only moves
		// currentPage directly while the scroll state is 0.
		if (scrollState == 0) {
			this.currentPage = position;
			invalidate();
		}

		if (this.pageListener != null) {
			this.pageListener.onPageSelected(position);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		scrollState = state;

		if (this.pageListener != null) {
			this.pageListener.onPageScrollStateChanged(state);
		}
	}

	public final void setPager(Pager pager) {
		// Both checks run before any field changes, so a rejected pager leaves the previous pager,
		// adapter and listener link untouched.
		final PageAdapter adapter = pager.getAdapter();
		if (adapter == null)
			throw new IllegalStateException(Texts.translate(""));

		if (!(adapter instanceof TitleAdapter))
			throw new IllegalStateException(Texts.translate(""));

		this.pager = pager;
		this.pager.setListener(this);
		this.adapter = (TitleAdapter) adapter;

		invalidate();
	}

	public final void setOnPageChangeListener(PageChangeListener listener) {
		this.pageListener = listener;
	}

	/**
	 * Titles and their widths are re-read from the adapter on every draw, so a redraw is all a
	 * data change needs.
	 */
	public final void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// stage records how far drawing got, so a failure report can name the step that threw.
		int stage = 0;
		boolean scrollingToNext = false;
		try {
			// Once a drawing failure has set hidden, the strip never draws again.
			if (hidden) return;
			stage = 100;

			if (pager == null) return;
			stage = 101;
			final int count = pager.getAdapter().getCount();
			// The adapter is not null-checked here; this relies on setPager having rejected a
			// pager without one.
			if (count == 0) return;
			stage = 103;

			final int width = getWidth();
			final int halfWidth = width / 2;

			final Paint paint = textPaint;

			// Bounds objects are reused between frames and only reallocated when the page count
			// changes.
			if (titleBounds == null || titleBounds.length != count) {
				titleBounds = new RectF[count];

				for (int i = 0; i < count; i++) {
					titleBounds[i] = new RectF();
				}
			}

			for (int i = 0; i < count; i++) {
				String title = adapter.getTitle(i);
				float measuredTitleWidth;
				if (title == null) {
					measuredTitleWidth = 0;
				} else {
					measuredTitleWidth = paint.measureText(title);
				}
				float titleHeight = paint.descent() - paint.ascent();
				RectF bounds = titleBounds[i];
				// Each title is centred, then offset by one view width per page away from
				// currentPage, less the scroll offset. For example, with width 480, title width
				// 100 and no scroll, the next title starts at 240 - 50 + 480 = 670, off the right
				// edge.
				bounds.left = halfWidth - measuredTitleWidth / 2f
						- scrollPixels + (i - currentPage) * width;
				bounds.right = bounds.left + measuredTitleWidth;
				bounds.top = 0;
				bounds.bottom = titleHeight;
			}
			stage = 1;

			// The bounds were already computed with the stale page. The pager is moved to the last
			// page, and drawing stops if the adapter has since become empty.
			if (currentPage >= count) {
				setCurrentItem(count - 1);

				if (pager.getAdapter().getCount() == 0) {
					return;
				}
			}

			final float halfPixels = getWidth() / 2.0f;
			final int left = getLeft();
			final float leftBound = left + sidePadding;
			final int height = getHeight();
			final int right = left + width;
			final float rightBound = right - sidePadding;
			// Past half a view width of scroll, the next page becomes the active one, and
			// scrollRatio measures the distance from whichever page is active.
			final boolean isScrollingToLeft = scrollPixels <= halfPixels;
			scrollingToNext = !isScrollingToLeft;
			final int current = currentPage;
			final int activePage = isScrollingToLeft ? current : current + 1;
			final float scrollRatio = isScrollingToLeft ? scrollPixels * 1f / width : (width - scrollPixels)
					* 1f / width;
			stage = 2;
			// Example: width 480 and scrollPixels 60 give scrollRatio 0.125, so nearPage is true,
			// veryNearPage (limit 0.05) is false and fakeAlpha is (0.25 - 0.125) / 0.25 = 0.5.
			// With scrollPixels 400, the next page is active and scrollRatio is 80 / 480.
			final float alpha = 0.25f;
			final boolean nearPage = scrollRatio <= alpha;
			final boolean veryNearPage = scrollRatio <= alpha / 5;
			final float fakeAlpha = (alpha - scrollRatio) / alpha;

			// now draw the titles...

			RectF curPageBounds = titleBounds[currentPage];
			final float pageTitleWidth = curPageBounds.right - curPageBounds.left;
			// The centred title is kept inside the side padding on whichever side it overflows.
			if (curPageBounds.left < leftBound) {
				alignLeft(curPageBounds, pageTitleWidth, left);
			}
			if (curPageBounds.right > rightBound) {
				alignRight(curPageBounds, pageTitleWidth, right);
			}
			stage = 3;

			// only a few titles on either side of the current page are adjusted
			for (int i = currentPage - 1; i >= 0; i--) {
				// At most three titles to the left are adjusted, nearest first. A title past the
				// left bound is pinned to it, then shifted left to leave titleGap before the title
				// on its right, which was settled in the previous step.
				if (i < currentPage - 1 - 2) break;
				stage = 31;
				RectF bounds = titleBounds[i];
				stage = 4;
				if (bounds.left < leftBound) {
					stage = 5;
					final float titleWidth = bounds.right - bounds.left;
					alignLeft(bounds, titleWidth, left);
					// keep clear of the next title
					RectF nextBounds = titleBounds[i + 1];
					stage = 6;
					if (bounds.right + titleGap > nextBounds.left) {
						bounds.left = nextBounds.left - titleWidth - titleGap;
						bounds.right = bounds.left + titleWidth;
					}
				}
			}

			for (int i = currentPage + 1; i < count; i++) {
				// Mirrors the left side for at most two titles to the right, keeping titleGap
				// after the title on their left.
				if (i >= currentPage + 1 + 2) break; // limit this loop to 2
														// iterations
				stage = 7;
				RectF bounds = titleBounds[i];
				stage = 8;
				if (bounds.right > rightBound) {
					final float titleWidth = bounds.right - bounds.left;
					alignRight(bounds, bounds.right - bounds.left, right);
					stage = 9;
					// keep clear of the previous title
					RectF nextBounds = titleBounds[i - 1];
					stage = 10;
					if (bounds.left - titleGap < nextBounds.right) {
						bounds.left = nextBounds.right + titleGap;
						bounds.right = bounds.left + titleWidth;
					}
				}
			}

			// draw actual titles...

			stage = 11;
			// Only titles within two pages of the current one are considered, and each is drawn
			// only if one of its edges lies strictly between left and right.
			for (int i = currentPage - 2; i <= currentPage + 2; i++) {
				if (i < 0 || i >= count) continue; // skip outside the list

				stage = 12;
				RectF bounds = titleBounds[i];

				stage = 13;
				if (!(bounds.left > left && bounds.left < right) &&
				  !(bounds.right > left && bounds.right < right)) {
					continue;
				}

				// Fake bold applies only to the active title, only while scrollRatio is within
				// 0.05, and only when boldSelected is set.
				paint.setFakeBoldText(i == activePage && veryNearPage && boldSelected);

				paint.setColor(textColor);
				String title = adapter.getTitle(i);
				if (title == null) return;

				// The text baseline sits at the measured text height plus textBottomPadding.
				canvas.drawText(title, bounds.left, bounds.bottom
						+ this.textBottomPadding, paint);

				// Near a page, the active title is drawn again in the highlight colour, with that
				// colour's alpha scaled by fakeAlpha so it fades as scrolling moves away. For
				// example, alpha 255 and fakeAlpha 0.5 give 127.
				if (i == activePage && nearPage) {
					paint.setColor(highlightColor);
					paint.setAlpha((int) ((highlightColor >>> 24) * fakeAlpha));
					canvas.drawText(title, bounds.left, bounds.bottom
							+ this.textBottomPadding, paint);
				}
			}

			stage = 14;

			// draw selection lines
			{
				// The baseline spans the full width, its stroke centred half a thickness above the
				// bottom edge.
				path.reset();
				path.moveTo(0, height - underlineThickness / 2); // Start
				path.lineTo(width, height - underlineThickness / 2); // Draw a line

				path.close();
				canvas.drawPath(path, baselinePaint);

				switch (this.indicatorStyle) {
				// An upward triangle at the horizontal centre whose apex is indicatorHeight above
				// the baseline's top and whose base extends indicatorHeight to each side.
				case TRIANGLE:
					path.reset();
					path.moveTo(halfPixels, height - underlineThickness
							- indicatorHeight);
					path.lineTo(halfPixels + indicatorHeight, height
							- underlineThickness);
					path.lineTo(halfPixels - indicatorHeight, height
							- underlineThickness);
					path.close();
					canvas.drawPath(path, this.indicatorPaint);
					break;
				case UNDERLINE:
					// The underline only shows near a page. It sits under the active title,
					// widened by indicatorExtra on each side, and fades with fakeAlpha; the
					// paint's alpha is set back to opaque afterwards.
					if (!nearPage) {
						break;
					}

					stage = 15;
					// activePage is currentPage + 1 past halfway, which can equal the count on the
					// last page, so the length check keeps the index in range.
					final RectF underlineBounds = activePage >= titleBounds.length ? null
							: titleBounds[activePage];

					stage = 16;
					if (underlineBounds != null) {
						path.reset();
						path.moveTo(underlineBounds.left - indicatorExtra, height
								- underlineThickness);
						path.lineTo(underlineBounds.right + indicatorExtra, height
								- this.underlineThickness);
						path.lineTo(underlineBounds.right + indicatorExtra,
								height - underlineThickness - indicatorHeight);
						path.lineTo(underlineBounds.left - indicatorExtra, height
								- underlineThickness - indicatorHeight);
						path.close();
						indicatorPaint.setAlpha((int) (fakeAlpha * 255));
						canvas.drawPath(path, this.indicatorPaint);
						indicatorPaint.setAlpha(0xFF);
					}
					break;
				case NONE:
				default:
					break;
				}
			}
		} catch (Throwable t) {
			// Any throwable hides the strip permanently; setVisibility is wrapped so a second
			// failure cannot escape onDraw.
			hidden = true;
			try {
				setVisibility(GONE); // last ditch attempt
			} catch (Throwable ignored) {

			}
			// With WARN logging enabled, the failure is reported together with the stage and
			// scroll direction; otherwise it is only logged.
			if (LogConfig.isEnabled(Log.WARN)) {
				ErrorReporter.report(Texts.translate(""), t,
						Texts.translate("") + stage + Texts.translate("") + scrollingToNext);
			} else {
				Logger.error(Texts.translate(""), t);
			}
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is always the spec size. Height follows an exact spec; otherwise it is text height
		// plus underline, top and bottom padding, plus the indicator height unless the style is
		// NONE. For example, 20 + 2 + 4 + 6 + 8 = 40.
		final int width = MeasureSpec.getSize(widthMeasureSpec);

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		float measuredHeight;
		if (heightMode == MeasureSpec.EXACTLY) {
			measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			final float textHeight = textPaint.descent() - textPaint.ascent();
			measuredHeight = textHeight + this.underlineThickness
					+ this.topPadding + this.textBottomPadding;
			if (this.indicatorStyle != IndicatorStyle.NONE) {
				measuredHeight += this.indicatorHeight;
			}
		}

		setMeasuredDimension(width, (int) measuredHeight);
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state) {
		// The state must be the SavedState built by onSaveInstanceState; only the page index is
		// restored before layout is requested.
		final SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.position;
		requestLayout();
	}

	@Override
	public final Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		final SavedState savedState = new SavedState(superState);
		savedState.position = currentPage;
		return savedState;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// With no pager or no pages, touches are not consumed.
		if (pager == null || pager.getAdapter().getCount() == 0) return false;
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// Down only records the first pointer as active along with its X; no drag starts yet.
			activePointerId = MotionEventHelper.getPointerId(event, 0);

			lastMotionX = event.getX();
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// A move whose active pointer cannot be resolved is reported and dropped with false.
			final int pointerIndex = MotionEventHelper.findPointerIndex(event, activePointerId);

			float x;
			try {
				x = MotionEventHelper.getX(event, pointerIndex);
			} catch (IllegalArgumentException ex) {
				ErrorReporter.reportError(Texts.translate("")
						+ event + Texts.translate("") + pointerIndex, ex);
				return false;
			} catch (ArrayIndexOutOfBoundsException ex) {
				ErrorReporter.reportError(Texts.translate("")
						+ event + Texts.translate("") + pointerIndex, ex);
				return false;
			}

			final float deltaX = x - lastMotionX;

			// lastMotionX is not updated before the slop is passed, so the first drag delta covers
			// the whole distance from the down position.
			if (!dragging) {
				if (Math.abs(deltaX) > touchSlop) {
					dragging = true;
				}
			}

			if (dragging) {
				// trace collects the pager's drag state, and whether a drag was begun here, for
				// performDrag.
				String trace = "";
				trace += Texts.translate("") + pager.isDragging();
				if (!pager.isDragging()) {
					pager.beginDrag();
					trace += Texts.translate("");
				}

				lastMotionX = x;
				// performDrag only runs if the pager is actually dragging after beginDrag.
				if (pager.isDragging()) {
					pager.performDrag(deltaX, trace);
				}
			}
			break;
		}

		case MotionEvent.ACTION_POINTER_DOWN: {
			// A new finger becomes the active pointer, and its X resets lastMotionX so the drag
			// does not jump.
			final int index = MotionEventHelper.getActionIndex(event);
			float x;
			try {
				x = MotionEventHelper.getX(event, index);
			} catch (IllegalArgumentException ex) {
				ErrorReporter.reportError(Texts.translate("")
						+ event + Texts.translate("") + index, ex);
				return false;
			} catch (ArrayIndexOutOfBoundsException ex) {
				ErrorReporter.reportError(Texts.translate("")
						+ event + Texts.translate("") + index, ex);
				return false;
			}
			lastMotionX = x;
			activePointerId = MotionEventHelper.getPointerId(event, index);
			break;
		}

		case MotionEvent.ACTION_POINTER_UP:
			final int index = MotionEventHelper.getActionIndex(event);
			final int pointerId = MotionEventHelper.getPointerId(event, index);
			// If the lifted pointer was the active one, the other of the first two pointers takes
			// over. lastMotionX is then re-read from whichever pointer is active.
			if (pointerId == activePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				activePointerId = MotionEventHelper.getPointerId(event, index == 0 ? 1 : 0);
			}
			final int pointerIndex = MotionEventHelper.findPointerIndex(event, activePointerId);
			float x;
			try {
				x = MotionEventHelper.getX(event, pointerIndex);
			} catch (IllegalArgumentException ex) {
				ErrorReporter.reportError(Texts.translate("")
						+ event + Texts.translate("") + pointerIndex, ex);
				return false;
			} catch (ArrayIndexOutOfBoundsException ex) {
				ErrorReporter.reportError(Texts.translate("")
						+ event + Texts.translate("") + pointerIndex, ex);
				return false;
			}
			lastMotionX = x;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// An up without a drag is a tap. With width 480 the centre band runs from 160 to 320;
			// a tap left of it goes back a page and a tap right of it goes forward, unless already
			// at the first or last page.
			if (!dragging) {
				final int count = pager.getAdapter().getCount();
				final int width = getWidth();
				final float halfWidth = width / 2f;
				final float sixthWidth = width / 6f;
				final float leftBound = halfWidth - sixthWidth;
				final float rightBound = halfWidth + sixthWidth;
				final float touchX = event.getX();
				if (touchX < leftBound) {
					if (currentPage > 0) {
						pager.setCurrentItem(currentPage - 1);
						return true;
					}
				} else if (touchX > rightBound) {
					if (currentPage < count - 1) {
						pager.setCurrentItem(currentPage + 1);
						return true;
					}
				}
			}

			// In every other up or cancel, the drag state is cleared and any pager drag in
			// progress is ended.
			dragging = false;
			activePointerId = MotionEvent.INVALID_POINTER_ID;

			if (pager.isDragging()) {
				pager.endDrag();
			}
			break;
		}
		}
		return true;
	}

	/**
	 * Title widths are re-measured on the next draw, but invalidate does not request a new measure
	 * of the strip's height.
	 */
	public final void setTextSize(float size) {
		textPaint.setTextSize(size);
		invalidate();
	}
}
