/*
 * Runnable that calls checkNoContext on the given task each time it runs.
 */
package unnamed;

final class ContextCheckRunnable implements Runnable
{
    private ScheduledTask task;
    
    public ContextCheckRunnable(final ScheduledTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        this.task.checkNoContext();
    }
}
