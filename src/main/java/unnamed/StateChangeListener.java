package unnamed;

/**
 * Listener that is told about changes to a contact's items.
 */
public interface StateChangeListener extends BaseListener {

    void onContactEvent(ResourceNode contact, ItemKind kind, Object value, Object extra);
}
