/*
 * A dialog button handler that passes the activity it was built with to IntentFormatter.decline;
 * the dialog and the button index are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import im.mercury.android.core.ScreenActivity;

final class CancelDialogListener extends NamedTask {
	private ScreenActivity activity;

	CancelDialogListener(final String aId, final ScreenActivity aActivity) {
		super(aId);
		activity = aActivity;
	}

	@Override
	public final void onClick(final DialogInterface aDialog, final int aWhich) {
		IntentFormatter.decline(activity);
	}
}
