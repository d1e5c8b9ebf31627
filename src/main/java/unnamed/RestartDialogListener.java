/*
 * On click, asks AppControl to restart using the context given at construction; the dialog and the
 * clicked button are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class RestartDialogListener extends NamedTask {
	private Context mContext;

	RestartDialogListener(final String aId, final Context aContext) {
		super(aId);
		mContext = aContext;
	}

	@Override
	public final void onClick(final DialogInterface aDialog, final int aWhich) {
		AppControl.restart(mContext);
	}
}
