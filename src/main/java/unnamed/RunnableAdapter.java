package unnamed;

/**
 * Runs a job each time the value of a property changes.
 */
final class RunnableAdapter implements PropertyListener {

    private final Runnable runnable;

    RunnableAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onPropertyChanged(String name) {
        this.runnable.run();
    }
}
