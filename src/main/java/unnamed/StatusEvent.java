package unnamed;

/**
 * The occasion a web-service call is made on, as the call's header names it.
 */
public final class StatusEvent {

    /** The calls made while the account signs in. */
    public static final StatusEvent DEFAULT = new StatusEvent("Initial");

    private final String value;

    private StatusEvent(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
