package unnamed;

import android.widget.Button;

/**
 * A screen of an account whose action button runs the sync of the account's
 * web profile in the background (EnableButtonTask, and its twin
 * PreviewLoaderTask); the task enables the button again when it is done.
 * Nothing of the app opens such a screen.
 */
final class ScreenController {

	final Account session;
	final Views views;

	ScreenController(Session session, Button actionButton) {
		this.session = new Account(session);
		this.views = new Views(actionButton);
	}

	/** The account's session and the syncer of its web profile. */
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
