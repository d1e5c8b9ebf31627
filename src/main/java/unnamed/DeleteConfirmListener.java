package unnamed;

import android.content.DialogInterface;

// The confirm button of ConfirmDeleteAction's dialog: the contact goes from the account's list
final class DeleteConfirmListener extends NamedTask {
	private final ConfirmDeleteAction action;

	DeleteConfirmListener(ConfirmDeleteAction action, String name) {
		super(name);
		this.action = action;
	}

	@Override
	public final void onConfirm(DialogInterface dialog, int which) {
		if (action.activity.isRunning() && action.appContext.isAlive())
			action.appContext.getMessenger().remove(action.resourceNode.getAddress());
	}
}
