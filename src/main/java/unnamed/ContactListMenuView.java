/*
 * Builds a vertical menu for the contact list screen: a header button on top, then one clickable
 * row per presence status, each row showing that status's icon and label. The constructor builds
 * the whole layout once. update() does not redraw directly; it passes a refresh to the owning
 * activity's scheduler.
 */
package unnamed;

import static unnamed.StringTable.translate;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.mercury.android.msn.contactlist.ContactListActivity;

public final class ContactListMenuView extends LinearLayout
{
	HeaderButton headerButton;

	ContactListActivity activity;

	public ContactListMenuView(ContactListActivity activity)
	{
		super(activity);
		this.activity = activity;

		buildLayout();
	}

	private void buildLayout()
	{
		setOrientation(LinearLayout.VERTICAL);
		// The header's size argument is a quarter of the screen width on phones and an eighth on
		// tablets, divided by the display density. For example, 1080 wide on a phone at density 3
		// gives 1080 / 4 / 3 = 90.
		headerButton = new HeaderButton(activity, null, (DensityUtil.screenWidth() / ((DensityUtil.isTablet()) ? 8 : 4)) / DensityUtil.density());
		headerButton.setOnClickListener(new HeaderClickListener(this, translate("")));
		headerButton.setPadding(DensityUtil.dp(20), DensityUtil.dp(30), DensityUtil.dp(20), DensityUtil.dp(20));
		addView(headerButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Rows are added in the order of PresenceStatus.ITEMS, so that order is the on-screen
		// order below the header; each row's listener keeps the status it belongs to.
		for (PresenceStatus item : PresenceStatus.ITEMS)
		{
			LinearLayout itemLayout = new LinearLayout(activity);
			itemLayout.setOrientation(HORIZONTAL);
			itemLayout.setPadding(DensityUtil.dpSmall(5), DensityUtil.dpSmall(5), DensityUtil.dpSmall(5), DensityUtil.dpSmall(5));
			itemLayout.setOnClickListener(new MenuItemClickListener(this, translate(""), item));

			ImageView icon = new ImageView(activity);
			icon.setImageResource(IconLookup.iconFor(item));
			itemLayout.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

			TextView label = new TextView(activity);
			label.setPadding(DensityUtil.dpSmall(10), 0, 0, 0);
			label.setText(item.getLabel());
			itemLayout.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			addView(itemLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Work is queued on the activity under a translated key with a callback bound to this view, so
	 * the refresh runs when the activity schedules it, not during this call.
	 */
	public final void update()
	{
		activity.schedule(translate(""), new UpdateCallback(this));
	}
}
