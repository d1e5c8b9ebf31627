/*
 * Task bound to a BannerView reached through BaseTask's reference, whose get() may return null.
 * Scheduling runs the task at once on the view's scheduler when the view is still reachable, and
 * does nothing otherwise.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ScheduledTask extends BaseTask {

    public ScheduledTask(BannerView current, AdEntry entry) {
        super(current, entry);
    }


    @Override
    public final void scheduleTask() {
        BannerView currentContext = (BannerView) current.get();
        if (currentContext != null) {
            currentContext.scheduler.schedule(new TaskRunnable(this), 0L, TimeUnit.SECONDS);
        }
    }

    /**
     * Throws NullPointerException while the view is still reachable and returns quietly only once
     * get() yields null.
     */
    public final void checkNoContext() {
        BannerView currentContext = (BannerView) this.current.get();
        if (currentContext != null) {
            throw new NullPointerException();
        }
    }
}
