package unnamed;

import android.content.DialogInterface;

import im.mercury.android.core.BaseActivity2;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	private BaseActivity2 owner;

	DialogCancelListener(BaseActivity2 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.onDialogResult(StringResources.translate(""));
	}
}
