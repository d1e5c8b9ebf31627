/*
 * On click, sets the pending-state setting to a fixed translated value and saves the settings; the
 * dialog and the button are ignored.
 */
package unnamed;

import android.content.DialogInterface;

final class ResetDialogListener extends NamedTask {
	ResetDialogListener(final String aId) {
		super(aId);
	}

	@Override
	public final void onClick(final DialogInterface aDialog, final int aWhich) {
		GlobalSettings.pendingStateSetting.setString(StringResources.translate(""));
		GlobalSettings.save();
	}
}
