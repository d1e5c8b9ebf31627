/*
 * Abstract list view that shows items from a model and keeps the one started instance in a static
 * field, so refreshCurrent can redraw it from anywhere. The constructor sets colors, the adapter,
 * the click listener and a slide panel wired to an indicator image; subclasses supply the model
 * and the selection callbacks. start makes the view current and refreshes it, while stop closes
 * the panel and clears the static reference, so the two calls pair up. The measured height is
 * capped at half the screen.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.debug.DebugListView;
import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.msn.convo.ConversationActivity;
import im.mercury.android.msn.convo.ConversationHandle;

public abstract class ItemPickerView extends DebugListView {
	/**
	 * Set by start and cleared by stop; refreshCurrent does nothing while it is null.
	 */
	private static ItemPickerView current;
	BaseItemFactory model;
	protected String label;
	private SlidePanel selector;
	ImageView indicator;

	public ItemPickerView(ScreenActivity activity) {
		super(activity, StringResources.translate(""));
		initialize();
	}

	public static void refreshCurrent() {
		ItemPickerView view = current;
		// Reads the field into a local once, so the null check and the call use the same instance.
		if (view != null) {
			view.notifyDataSetChanged();
		}
	}

	/**
	 * Builds an indicator at least 20 dp square, centered in wrap-content layout params; the image
	 * is kept in the field and also returned for the slide panel.
	 */
	private View createIndicator() {
		indicator = new ImageView(getContext());
		indicator.setScaleType(ImageView.ScaleType.CENTER);
		indicator.setMinimumWidth(DensityUtil.dpToPx(20.0F));
		indicator.setMinimumHeight(DensityUtil.dpToPx(20.0F));
		indicator.setImageResource(R.drawable.indicator_open);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		indicator.setLayoutParams(params);
		return this.indicator;
	}

	private void initialize() {
		// Alpha 200 of 255 gives black at about 78 percent opacity; the cache color hint uses the
		// same value so scrolling draws over a matching color.
		int backgroundColor = Color.argb(200, 0, 0, 0);
		setBackgroundColor(backgroundColor);
		int cacheColorHint = Color.argb(200, 0, 0, 0);
		setCacheColorHint(cacheColorHint);
		setAdapter(new ContactListAdapter(this));
		setOnItemClickListener(new ItemClickListener(this,
				StringResources.translate("")));
		// Created last, after createIndicator has built the image that the panel receives in its
		// constructor.
		selector = new IndicatorSlidePanel(this, getContext(), this,
				createIndicator());
	}

	public final boolean isContactListMode() {
		// The mode follows the runtime class of the activity field.
		return activity instanceof ContactListActivity;
	}

	public final boolean isConversationMode() {
		return activity instanceof ConversationActivity;
	}

	public abstract void onConversationSelected(ConversationHandle handle);

	public abstract void onContactSelected(AppContext controller);

	public final void disableSelection() {
		selector.setOpen(false);
	}

	public final SlidePanel getSelectorPanel() {
		return selector;
	}

	public abstract void onConversationChanged(ConversationHandle handle);

	public abstract BaseItemFactory createModel();

	/**
	 * Only flushes items; it neither closes the panel nor clears the static reference, which stop
	 * does.
	 */
	public final void destroy() {
		flushItems();
	}

	@Override
	protected void layoutChildren() {
		// Refreshes the data before each layout pass, so children are laid out against the current
		// items.
		notifyDataSetChanged();
		super.layoutChildren();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// Example: a 1400 px measured height on a 1920 px screen becomes 960, while a 500 px list
		// stays 500; the width is kept as measured.
		int maxHeight = DensityUtil.getScreenHeight() / 2;
		height = Math.min(height, maxHeight);

		setMeasuredDimension(width, height);
	}

	public final void start() {
		current = this;
		notifyDataSetChanged();
	}

	public final void stop() {
		// Closes the panel before giving up the static reference; after this, refreshCurrent no
		// longer reaches the view.
		selector.close();
		current = null;
	}
}
