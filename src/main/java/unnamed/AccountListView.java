/*
 * Abstract list view tied to an account; subclasses react when the account is set and when the
 * view is stopped.
 */
package unnamed;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.debug.DebugListView;

public abstract class AccountListView extends DebugListView {

	public AccountListView(ScreenActivity activity, String name) {
		super(activity, name);
	}

	public abstract void setAccount(AppContext account);

	public abstract void stop();
}
