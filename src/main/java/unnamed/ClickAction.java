/*
 * Click listener that runs execute, which by default delegates to perform, and reports any
 * Throwable under the action's name instead of letting it reach the view.
 */
package unnamed;

import android.view.View;

public abstract class ClickAction implements View.OnClickListener {

	private final String name;

	public ClickAction(final String name) {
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

	public void execute() {
		perform();
	}

	public void perform() {
	}
}
