package im.mercury.android.core;

import android.content.DialogInterface;

import unnamed.IntentFormatter;
import unnamed.NamedTask;

/**
 * Click handler used in receiving update prompt confirmations.
 */
final class UpdatePromptListener extends NamedTask {		
	private UpdatePromptTask owner;
	UpdatePromptListener(UpdatePromptTask owner, String name) {
		super(name);
		this.owner = owner;
	}
	
	/**
	 * Callback method for the positive (continue) action.
	 * @param dialog The dialog that intercepted the UI event
	 * @param button The button that id'ed the action
	 */
	@Override public final void onConfirm(DialogInterface dialog, int button) {
		IntentFormatter.launchUpdate(owner.activity);
	}
}
