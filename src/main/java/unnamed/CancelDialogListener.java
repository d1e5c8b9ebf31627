package unnamed;

import android.content.DialogInterface;

import im.mercury.android.core.BaseActivity2;

final class CancelDialogListener extends NamedTask {
	private BaseActivity2 activity;

	CancelDialogListener(final String aId, final BaseActivity2 aActivity) {
		super(aId);
		activity = aActivity;
	}

	@Override
	public final void onClick(final DialogInterface aDialog, final int aWhich) {
		IntentFormatter.decline(activity);
	}
}
