package unnamed;

/**
 * The occasion a web-service call is made on, as the call's header names it.
 */
public final class StatusEvent {

    /** The calls made while the account signs in. */
    public static final StatusEvent DEFAULT = new StatusEvent("Initial");

    /** The address book's calls on a group, an entry, a contact and the list's own state (ContactMenuFactory). */
    public static final StatusEvent GROUP_REQUEST = new StatusEvent("GroupRequest");
    public static final StatusEvent ENTRY_REQUEST = new StatusEvent("EntryRequest");
    public static final StatusEvent CONTACT_REQUEST = new StatusEvent("ContactRequest");
    public static final StatusEvent STATUS_REQUEST = new StatusEvent("StatusRequest");

    /** The calls made when the own profile changes (ProfileSyncer). */
    public static final StatusEvent UPDATE = new StatusEvent("ProfileUpdate");

    private final String value;

    private StatusEvent(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
