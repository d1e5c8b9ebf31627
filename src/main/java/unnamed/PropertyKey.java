package unnamed;

/**
 * The names of the values a contact is asked for.
 */
public final class PropertyKey {

    /** Whether the contact asks the account for something (to be added, to see its status). */
    public static final Request REQUEST = new Request("request");

    private PropertyKey() {
    }
}
