/*
 * On click, turns GlobalSettings.toggleSetting off, saves the settings and then reloads the app
 * through AppControl with the stored context. The save runs before the reload.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class DisableDialogListener extends NamedTask {
	private Context mContext;

	DisableDialogListener(final String aId, final Context aContext) {
		super(aId);
		mContext = aContext;
	}

	@Override
	public final void onClick(final DialogInterface aDialog, final int aWhich) {
		GlobalSettings.toggleSetting.setBoolean(false);
		GlobalSettings.save();
		AppControl.reload(mContext);
	}
}
