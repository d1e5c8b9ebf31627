package unnamed;

final class ConfiguredThread extends Thread {
    private int priorityA;
    private int priorityB;
    private Runnable target;

    ConfiguredThread(int priorityA, int priorityB, Runnable runnable) {
        super();
        this.priorityA = priorityA;
        this.priorityB = priorityB;
        this.target = runnable;
    }

    @Override
    public final void run() {
        ThreadUtil.configure(this.priorityA, this.priorityB);
        this.target.run();
    }
}
