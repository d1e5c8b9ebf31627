/*
 * Adapts a BaseTask to Runnable so threads or handlers can run it; run calls task.execute.
 */
package unnamed;

final class TaskRunnable implements Runnable {
	private final BaseTask task;

	TaskRunnable(final BaseTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.execute();
	}
}
