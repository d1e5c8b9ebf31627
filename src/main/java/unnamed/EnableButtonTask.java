/*
 * Runs a profile sync through AccountSync in the background when the owner's account is active,
 * then re-enables the action button. The button is re-enabled whether the sync succeeds, is
 * skipped or fails. Three exception types are ignored. Any other failure is reported, and if
 * reporting itself throws, it is reported again with that error appended.
 */
package unnamed;

import android.os.AsyncTask;

final class EnableButtonTask extends AsyncTask {
	private ScreenController owner;

	EnableButtonTask(ScreenController owner) {
		super();
		this.owner = owner;
	}

	private Void performTask() {
		try {
			if (owner.session.getAccount().isActive()) {
				AccountSync.sync(owner.session.getProfile());
			}

			return null; // no result
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException | IllegalStateException e) {
			// ignored
		} catch (Throwable t) {
			try {
				ErrorReporter.report(
						StringResources.translate(""),
						t,
						StringResources.translate("") + owner.session.getProfile() + StringResources.translate("") + owner.session.getProfile().profileId);
			} catch (Throwable reportError) {
				ErrorReporter.report(StringResources.translate(""), t, StringResources.translate("") + reportError);
			}
		}
		return null;
	}

	private void enableControl() {
		owner.views.actionButton.setEnabled(true);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return performTask();
	}

	@Override
	protected final void onPostExecute(Object result) {
		enableControl();
	}
}
