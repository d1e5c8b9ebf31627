package unnamed;

import android.content.DialogInterface;

/**
 * A named listener of a dialog's button; a failure of the handler is
 * reported under the listener's name.
 */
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

	/** The button was pressed. */
	public void onDialogClick(final DialogInterface dialog, final int which) {
		onConfirm(dialog, which);
	}

	public void onConfirm(final DialogInterface dialog, final int which) {
	}
}
