package unnamed;

import android.content.DialogInterface;

import im.mercury.android.core.BaseActivity2;

final class RemoveItemDialogListener extends NamedTask {
	private BaseActivity2 mActivity;

	RemoveItemDialogListener(final String aId, final BaseActivity2 aActivity) {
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
