package im.mercury.android.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import unnamed.GlobalSettings;
import unnamed.AppSettings;
import unnamed.ConfigSetting;

public class SettingsActivity extends BaseActivity {

	static final String EXTRA_ACCOUNT = "account";

	// the account whose settings are shown, or null for the app's
	String accountId;
	ConfigSetting[] settings;
	ListView listView;

	public static void launch(Context caller) {
		caller.startActivity(new Intent(caller, SettingsActivity.class));
	}

	public static void launchForAccount(Context caller, String accountId) {
		Intent intent = new Intent(caller, SettingsActivity.class);
		intent.putExtra(EXTRA_ACCOUNT, accountId);
		caller.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountId = getIntent().getStringExtra(EXTRA_ACCOUNT);
		settings = accountId == null ? GlobalSettings.ALL : AppSettings.forAccount(accountId).getAll();
		if (accountId != null) {
			setTitle(accountId);
		}

		listView = new ListView(this);
		listView.setAdapter(new SettingsAdapter(this));
		listView.setOnItemClickListener(new SettingClickListener(this, "settings"));
		setContentView(listView);
	}

	final void save() {
		if (accountId == null) {
			GlobalSettings.save();
		}
		else {
			AppSettings.forAccount(accountId).save();
		}
		((SettingsAdapter) listView.getAdapter()).notifyDataSetChanged();
	}
}
