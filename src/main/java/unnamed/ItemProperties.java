package unnamed;

import java.util.Properties;

/**
 * Named values a session keeps for itself and its views (the server's
 * settings for the account among them).
 */
public final class ItemProperties {

    private final Properties values = new Properties();
    /** The listeners of the changes of the values. */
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
