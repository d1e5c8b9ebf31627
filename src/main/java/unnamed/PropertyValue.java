/*
 * A provider carrying one set or unset flag that is fixed when it is built.
 */
package unnamed;

public class PropertyValue extends Provider {

    private final boolean set;

    public PropertyValue(boolean set) {
        this.set = set;
    }

    public final boolean isSet() {
        return this.set;
    }
}
