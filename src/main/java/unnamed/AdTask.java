package unnamed;

import android.view.View;

/**
 * A named action of a button; a failure of the action is reported under
 * the action's name.
 */
public abstract class AdTask implements View.OnClickListener {

	private final String name;

	public AdTask(final String name) {
		this.name = name;
	}

	@Override
	public final void onClick(final View view) {
		try {
			execute();
		}
		catch (Throwable t) {
			ErrorReporter.report("task failed: " + name, t);
		}
	}

	/** Does the action. */
	public void execute() {
		perform();
	}

	public void perform() {
	}
}
