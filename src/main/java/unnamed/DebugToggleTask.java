/*
 * When run, sets the DebugFlags enabled flag to the value given at construction.
 */
package unnamed;

final class DebugToggleTask implements Runnable {
    private boolean enabled;

    DebugToggleTask(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        DebugFlags.setEnabled(this.enabled);
    }
}
