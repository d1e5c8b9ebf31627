package im.mercury.android.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import unnamed.ConfigSetting;
import unnamed.DensityUtil;

final class SettingsAdapter extends BaseAdapter {
	private final SettingsActivity activity;

	SettingsAdapter(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override public final int getCount() {
		return activity.settings.length;
	}

	@Override public final Object getItem(int position) {
		return activity.settings[position];
	}

	@Override public final long getItemId(int position) {
		return position;
	}

	@Override public final View getView(int position, View convertView, ViewGroup parent) {
		ConfigSetting setting = activity.settings[position];
		CheckedTextView row = new CheckedTextView(activity);
		row.setPadding(DensityUtil.dp(12.0f), DensityUtil.dp(12.0f), DensityUtil.dp(12.0f), DensityUtil.dp(12.0f));
		row.setTextSize(18);
		if (setting.isSwitch()) {
			row.setText(setting.getKey());
			row.setCheckMarkDrawable(setting.get() ? android.R.drawable.checkbox_on_background
				: android.R.drawable.checkbox_off_background);
			row.setChecked(setting.get());
		}
		else {
			String value = setting.getValue();
			row.setText(setting.getKey() + ": " + (value == null ? "" : value));
		}
		return row;
	}
}
