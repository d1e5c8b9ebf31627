/*
 * Horizontal list row: an icon, then a column with a title and, under it, a line of date and label
 * text.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseItemView extends LinearLayout
{
	protected HeaderButton iconView;
	protected TextView titleView;
	protected TextView dateText;
	protected TextView labelText;

	public BaseItemView(final Context context, final StoredSettings settings) {
		super(context);
		this.setOrientation(HORIZONTAL);
		// buildContent runs inside the constructor, so an override runs before the subclass's own
		// field initializers.
		this.buildContent(settings);
	}

	public BaseItemView(final ItemPickerView picker, final StoredSettings settings) {
		this(picker.getContext(), settings);
	}

	protected void buildContent(final StoredSettings settings) {
		// The icon keeps its natural width (weight 0), while the text column below takes weight 1
		// and so fills the rest of the row.
		this.iconView = new HeaderButton(this.getContext(), null, 32.0f);
		this.addView(this.iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.0f));

		final LinearLayout texts = new LinearLayout(this.getContext());
		texts.setOrientation(VERTICAL);
		// 5 dp of left padding separates the text column from the icon; the label gets the same
		// gap from the date.
		texts.setPadding(DensityUtil.dpToPx(5.0f), 0, 0, 0);
		this.titleView = new TextView(this.getContext());
		this.titleView.setTextSize(16.0f);
		texts.addView(this.titleView);

		final LinearLayout line = new LinearLayout(this.getContext());
		line.setOrientation(HORIZONTAL);
		this.dateText = new TextView(this.getContext());
		this.dateText.setTextSize(10.0f);
		line.addView(this.dateText);
		this.labelText = new TextView(this.getContext());
		this.labelText.setTextSize(10.0f);
		this.labelText.setPadding(DensityUtil.dpToPx(5.0f), 0, 0, 0);
		line.addView(this.labelText);
		texts.addView(line);

		this.addView(texts, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
	}

	public void bindItem(final ViewItem item) {
		// Only the title is bound; the date and label are left for subclasses to fill.
		this.titleView.setText(item.getLabel());
	}
}
