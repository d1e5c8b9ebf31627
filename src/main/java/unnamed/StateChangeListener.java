package unnamed;

/**
 * Hears the changes of the contacts and of the own node of a session.
 */
public interface StateChangeListener extends BaseListener {

    void onContactEvent(ResourceNode contact, ItemKind kind, Object value, Object extra);
}
