/*
 * Cancel listener that reports a fixed looked-up result string to the owning screen's
 * onDialogResult whenever the dialog is cancelled, for example with the back key.
 */
package unnamed;

import android.content.DialogInterface;

import im.mercury.android.core.ScreenActivity;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	private ScreenActivity owner;

	DialogCancelListener(ScreenActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.onDialogResult(StringResources.translate(""));
	}
}
