/*
 * On click, hands the activity to IntentFormatter.confirm, then sets the pending-state setting to
 * a fixed translated value and saves the settings.
 */
package unnamed;

import android.content.DialogInterface;

import im.mercury.android.core.ScreenActivity;

final class RemoveItemDialogListener extends NamedTask {
	private ScreenActivity mActivity;

	RemoveItemDialogListener(final String aId, final ScreenActivity aActivity) {
		super(aId);
		mActivity = aActivity;
	}

	@Override
	public final void onClick(final DialogInterface aDialog, final int aWhich) {
		IntentFormatter.confirm(mActivity);
		GlobalSettings.pendingStateSetting.setString(StringResources.translate(""));
		GlobalSettings.save();
	}
}
