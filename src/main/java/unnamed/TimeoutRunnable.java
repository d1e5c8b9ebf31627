package unnamed;

// Reports idleness to its tracker when run
final class TimeoutRunnable extends TimedTask {
  private IdleTracker owner;
  
  TimeoutRunnable(IdleTracker owner, String name) {
    super(name, 30);
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.reportIdle();
  }
}
