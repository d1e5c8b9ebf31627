package im.mercury.android.core;

import android.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.EditText;

import unnamed.GlobalSettings;
import unnamed.ConfigSetting;
import unnamed.ItemClickHandler;
import unnamed.SettingPrompts;

final class SettingClickListener extends ItemClickHandler {
	private final SettingsActivity activity;

	SettingClickListener(SettingsActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@Override public final void onItemPicked(AdapterView parent, int position) {
		ConfigSetting setting = activity.settings[position];
		if (setting == GlobalSettings.LANGUAGE) {
			SettingPrompts.chooseLanguage(activity);
		}
		else if (setting == GlobalSettings.toggleSetting) {
			SettingPrompts.askToggle(activity);
		}
		else if (setting.isSwitch()) {
			setting.setBoolean(!setting.get());
			activity.save();
		}
		else {
			EditText input = new EditText(activity);
			input.setSingleLine();
			input.setText(setting.getValue());
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(setting.getKey());
			builder.setView(input);
			builder.setPositiveButton(android.R.string.ok, 
				new SettingTextListener(activity, setting, input));
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.show();
		}
	}
}
