/*
 * Dialog button listener that forwards clicks through onDialogClick to onConfirm, which does
 * nothing unless overridden. Any Throwable is reported with the task name instead of propagating.
 */
package unnamed;

import android.content.DialogInterface;

public abstract class NamedTask implements DialogInterface.OnClickListener {

	private final String name;

	public NamedTask(final String name) {
		this.name = name;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		try {
			onDialogClick(dialog, which);
		}
		catch (Throwable t) {
			ErrorReporter.report("dialog failed: " + name, t);
		}
	}

	/**
	 * Overriding this method bypasses onConfirm.
	 */
	public void onDialogClick(final DialogInterface dialog, final int which) {
		onConfirm(dialog, which);
	}

	public void onConfirm(final DialogInterface dialog, final int which) {
	}
}
