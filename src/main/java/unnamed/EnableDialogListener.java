/*
 * On click, turns GlobalSettings.toggleSetting on, saves the settings and then reloads the app
 * through AppControl with the stored context. The save runs before the reload.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class EnableDialogListener extends NamedTask {
	private Context mContext;

	EnableDialogListener(final String aId, final Context aContext) {
		super(aId);
		mContext = aContext;
	}

	@Override
	public final void onClick(final DialogInterface aDialog, final int aWhich) {
		GlobalSettings.toggleSetting.setBoolean(true);
		GlobalSettings.save();
		AppControl.reload(mContext);
	}
}
