package unnamed;

/** Thread that runs the loop of a periodic task. */
final class PeriodicTaskThread extends Thread {

  private PeriodicTask task;

  PeriodicTaskThread(PeriodicTask task, String name) {
    super(name);
    this.task = task;
  }

  @Override public final void run() {
    task.runLoop();
  }
}
