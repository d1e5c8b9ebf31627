/*
 * Feeds the accounts list from a snapshot held by the activity's rows object. notifyDataSetChanged
 * refreshes that snapshot before the list redraws, and count and items read only from the
 * snapshot, so the list stays stable between refreshes. Each row is built new, with a presence
 * icon and the row text; position 0 gets an add icon instead.
 */
package im.mercury.android.msn.account;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppContext;
import unnamed.DensityUtil;

final class AccountsAdapter extends BaseAdapter {

	private final AccountsActivity activity;

	AccountsAdapter(AccountsActivity activity) {
		this.activity = activity;
	}

	/**
	 * The snapshot must be refreshed before the super call, or the redraw would read the old rows.
	 */
	@Override
	public final void notifyDataSetChanged() {
		activity.rows.refreshSnapshot();
		super.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return activity.rows.getSnapshotSize();
	}

	@Override
	public final Object getItem(int position) {
		return activity.rows.snapshotAt(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids follow row order and do not stay with an account.
		return position;
	}

	/**
	 * Signing in is checked first, so an account that is both active and signing in shows the away
	 * icon.
	 */
	private static int stateIcon(AppContext account) {
		if (account.isSigningIn()) {
			return android.R.drawable.presence_away;
		}
		if (account.isActive()) {
			return android.R.drawable.presence_online;
		}
		return android.R.drawable.presence_offline;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; a new row is built on every call.
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(DensityUtil.dp(8.0f), DensityUtil.dp(12.0f), DensityUtil.dp(8.0f), DensityUtil.dp(12.0f));

		String name = (String) getItem(position);
		ImageView icon = new ImageView(activity);
		if (position == 0) {
			icon.setImageResource(android.R.drawable.ic_menu_add);
		}
		else {
			// getContext registers and saves the name if it is not known yet.
			icon.setImageResource(stateIcon(AccountRegistry.getContext(name)));
		}
		row.addView(icon, new LinearLayout.LayoutParams(DensityUtil.dp(32.0f), DensityUtil.dp(32.0f)));

		TextView text = new TextView(activity);
		text.setText(name);
		text.setTextSize(18);
		text.setPadding(DensityUtil.dp(8.0f), 0, 0, 0);
		row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		return row;
	}
}
