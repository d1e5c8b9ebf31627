package unnamed;

/**
 * A value of a contact that is set or not (for instance, whether it asks
 * the account for something).
 */
public class PropertyValue extends Provider {

    private final boolean set;

    public PropertyValue(boolean set) {
        this.set = set;
    }

    public final boolean isSet() {
        return this.set;
    }
}
