/*
 * Runs a stored task on this thread after ThreadUtil.configure applies both stored priority
 * values, so the settings take effect on the new thread itself.
 */
package unnamed;

final class ConfiguredThread extends Thread {
    private int priority;
    private int androidPriority;
    private Runnable target;

    ConfiguredThread(int priority, int androidPriority, Runnable runnable) {
        super();
        this.priority = priority;
        this.androidPriority = androidPriority;
        this.target = runnable;
    }

    @Override
    public final void run() {
        ThreadUtil.configure(this.priority, this.androidPriority);
        this.target.run();
    }
}
