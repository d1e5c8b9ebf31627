package unnamed;

import im.mercury.android.core.BaseActivity2;
import im.mercury.android.debug.DebugListView;

/**
 * A list on a screen that follows one account while the screen runs.
 */
public abstract class Adapter extends DebugListView {

	public Adapter(BaseActivity2 activity, String name) {
		super(activity, name);
	}

	/** The screen shows this account from now on. */
	public abstract void setAccount(AppContext account);

	/** The screen stops; the list no longer follows the account. */
	public abstract void stop();
}
