package unnamed;

final class RefreshTask2 implements Runnable
{
    private ScheduledTask task;
    
    public RefreshTask2(final ScheduledTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        this.task.checkNoContext();
    }
}
