/*
 * Groups what a screen needs: an Account holding the session together with a profile syncer made
 * for it, and a Views holding the action button. The field named session holds the Account
 * wrapper, not the Session itself.
 */
package unnamed;

import android.widget.Button;

final class ScreenController {

	final Account session;
	final Views views;

	ScreenController(Session session, Button actionButton) {
		this.session = new Account(session);
		this.views = new Views(actionButton);
	}

	static final class Account {
		private final Session session;
		private final ProfileSyncer profile;

		Account(Session session) {
			this.session = session;
			this.profile = new ProfileSyncer(session);
		}

		Session getAccount() {
			return this.session;
		}

		ProfileSyncer getProfile() {
			return this.profile;
		}
	}

	static final class Views {
		final Button actionButton;

		Views(Button actionButton) {
			this.actionButton = actionButton;
		}
	}
}
