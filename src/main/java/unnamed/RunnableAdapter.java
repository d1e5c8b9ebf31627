/*
 * Lets a Runnable act as a property listener; it runs on every change, whatever the property name.
 */
package unnamed;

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
