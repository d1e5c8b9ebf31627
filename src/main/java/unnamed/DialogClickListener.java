package unnamed;

import android.content.DialogInterface;

import im.mercury.android.core.BaseActivity2;

final class DialogClickListener implements DialogInterface.OnClickListener {
	private BaseActivity2 owner;

	DialogClickListener(BaseActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.onDialogResult(StringResources.translate(""));
	}
}
