package im.mercury.android.core;

import android.app.Activity;

import unnamed.ActivityTracker;

/**
 * Base of the app's plain screens (panels) that are not built on the
 * BaseActivity2 template; tells ActivityTracker which one is in front.
 */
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
