package unnamed;

/**
 * Fixed set of named status events. There are no public constructors, so the constants are the
 * only instances and can be compared by identity.
 */
public final class StatusEvent {

    public static final StatusEvent DEFAULT = new StatusEvent("Initial");

    public static final StatusEvent GROUP_REQUEST = new StatusEvent("GroupRequest");
    public static final StatusEvent ENTRY_REQUEST = new StatusEvent("EntryRequest");
    public static final StatusEvent CONTACT_REQUEST = new StatusEvent("ContactRequest");
    public static final StatusEvent STATUS_REQUEST = new StatusEvent("StatusRequest");

    public static final StatusEvent UPDATE = new StatusEvent("ProfileUpdate");

    private final String value;

    private StatusEvent(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
