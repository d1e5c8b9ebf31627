/*
 * Keeps a list of property listeners without duplicates and calls each of them with the property
 * name whenever a name is fired.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PropertyEvents {

    private final List listeners = new ArrayList();

    public final void addListener(PropertyListener listener) {
        synchronized (this.listeners) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    public final void removeListener(PropertyListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    final void fire(String name) {
        PropertyListener[] current;
        synchronized (this.listeners) {
            // Copies the list under the lock and calls the listeners outside it, so a listener can
            // add or remove listeners during a notification without changing who is told this
            // time.
            current = (PropertyListener[]) this.listeners.toArray(new PropertyListener[this.listeners.size()]);
        }
        for (PropertyListener listener : current) {
            listener.onPropertyChanged(name);
        }
    }
}
