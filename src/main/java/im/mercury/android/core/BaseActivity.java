package im.mercury.android.core;

import android.app.Activity;

import unnamed.ActivityTracker;

public abstract class BaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.setCurrentPanel(this);
	}

	@Override
	protected void onPause() {
		ActivityTracker.clearPanel(this);
		super.onPause();
	}
}
