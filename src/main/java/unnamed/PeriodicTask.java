package unnamed;

/**
 * Runs a task periodically at a fixed interval on its own low-priority thread.
 */
public abstract class PeriodicTask {

  public PeriodicTask(int intervalSeconds) {
    setInterval(intervalSeconds);
  }

  private int intervalSeconds = 1;
  private long lastRunTime;

  private int elapsedSeconds() {
    return (int) (System.currentTimeMillis() - lastRunTime) / 1000;
  }

  private boolean isDue() {
    return lastRunTime == 0 || elapsedSeconds() >= intervalSeconds;
  }

  final void runLoop() {
    while (thread == Thread.currentThread()) {
      if (isDue()) {
        runOnce();
      }
      try { Thread.sleep(1000L); } catch (Exception ignored) {}
    }
  }

  private void runOnce() {
    try { run(); } catch (Exception e) { ErrorReporter.report(Resources.s("") + this + Resources.s(""), e); } catch (Error e) { ErrorReporter.report(Resources.s("") + this + Resources.s(""), e); }
    reset();
  }

  private void setInterval(int periodSeconds) {
    this.intervalSeconds = periodSeconds;
    reset();
  }

  private void reset() {
    lastRunTime = System.currentTimeMillis();
  }

  public final int getInterval() {
    return intervalSeconds;
  }

  /** Override this method to receive notifications when this task is started or stopped. */
  protected void onStateChange(String state) { }

  /** Returns the name of this timer, built from the hash code by default. */
  public String getName() {
    return Resources.s("") + hashCode();
  }

  /** Runs the task every interval. */
  public abstract void run();

  private Thread thread;

  public final boolean isStarted() {
    return thread != null;
  }

  public void start() {
    synchronized (this) {
      onStateChange(Resources.s(""));
      if (thread == null) {
        reset();
        thread = new PeriodicTaskThread(this, Resources.s("") + this);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
      }
    }
  }

  /** Stops the timer if it's started. */
  public final void stop() {
    synchronized (this) {
      onStateChange(Resources.s(""));
      thread = null;
    }
  }

  /** Returns a string representing this task. */
  @Override public String toString() {
    return Resources.s("") + getName() + "]";
  }

}
