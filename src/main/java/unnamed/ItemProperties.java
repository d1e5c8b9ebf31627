/*
 * String properties that fire a change event through events after every set, including removals. A
 * null value removes the name. matches treats an absent name as equal only to null.
 */
package unnamed;

import java.util.Properties;

public final class ItemProperties {

    private final Properties values = new Properties();
    public final PropertyEvents events = new PropertyEvents();

    public final String getProperty(String name) {
        return this.values.getProperty(name);
    }

    public final void setProperty(String name, String value) {
        if (value == null) {
            this.values.remove(name);
        } else {
            this.values.setProperty(name, value);
        }
        // Fires even when the value is unchanged or the name was already absent.
        this.events.fire(name);
    }

    public final void setProperty(String name, boolean value) {
        this.setProperty(name, String.valueOf(value));
    }

    public final boolean matches(String name, String value) {
        String current = this.values.getProperty(name);
        return current == null ? value == null : current.equals(value);
    }
}
