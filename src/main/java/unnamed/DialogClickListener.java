/*
 * Click listener that ignores which button was pressed and always hands the same looked-up result
 * string to the owning screen's onDialogResult.
 */
package unnamed;

import android.content.DialogInterface;

import im.mercury.android.core.ScreenActivity;

final class DialogClickListener implements DialogInterface.OnClickListener {
	private ScreenActivity owner;

	DialogClickListener(ScreenActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.onDialogResult(StringResources.translate(""));
	}
}
