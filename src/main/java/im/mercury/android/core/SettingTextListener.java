package im.mercury.android.core;

import android.content.DialogInterface;
import android.widget.EditText;

import unnamed.ConfigSetting;

final class SettingTextListener implements DialogInterface.OnClickListener {
	private final SettingsActivity activity;
	private final ConfigSetting setting;
	private final EditText input;

	SettingTextListener(SettingsActivity activity, ConfigSetting setting, EditText input) {
		this.activity = activity;
		this.setting = setting;
		this.input = input;
	}

	@Override public final void onClick(DialogInterface dialog, int which) {
		setting.setString(String.valueOf(input.getText()));
		activity.save();
	}
}
