package unnamed;

import android.content.DialogInterface;

// The confirm button of DeleteConfirmAction's dialog: the row's entry goes
final class DialogHandler extends NamedTask {
	private final DeleteConfirmAction action;

	DialogHandler(DeleteConfirmAction action, String name) {
		super(name);
		this.action = action;
	}

	@Override
	public final void onConfirm(DialogInterface dialog, int which) {
		if (action.activity.isRunning() && action.controller.isReady())
			action.controller.getMessenger().remove(action.contact.id);
	}
}
