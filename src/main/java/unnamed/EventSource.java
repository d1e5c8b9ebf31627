/*
 * Keeps a list of distinct EventHandlers and fires each event to a snapshot of them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class EventSource {

    private final List listeners = new ArrayList();

    public final void addListener(EventHandler listener) {
        synchronized (this.listeners) {
            // Membership uses equals, so adding the same handler twice keeps one entry and it
            // hears each event once.
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    public final void removeListener(EventHandler listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    public final void fire(TransportKind kind, Object source, Object payload) {
        EventHandler[] current;
        synchronized (this.listeners) {
            // Copying under the lock and calling outside it lets handlers add or remove listeners
            // during a fire without ConcurrentModificationException; such changes apply from the
            // next fire.
            current = (EventHandler[]) this.listeners.toArray(new EventHandler[this.listeners.size()]);
        }
        for (EventHandler listener : current) {
            try {
                listener.onEvent(kind, source, payload);
            } catch (Exception e) {
                // A failing handler is reported and the rest still run.
                ErrorReporter.report("listener failed", e);
            }
        }
    }
}
