package unnamed;

import java.io.IOException;

/**
 * Reads and writes the chosen presence status as a label in the session settings, and writes it
 * out as a status element.
 */
public final class StatusMenu {

    private final Session session;

    StatusMenu(Session session) {
        this.session = session;
    }

    public final PresenceStatus getSelectedItem() {
        // Returns whatever fromLabel gives for the stored label, which may be null.
        return PresenceStatus.fromLabel(this.session.getSettings().statusOption.getValue());
    }

    public final PresenceStatus getDefaultItem() {
        return PresenceStatus.ONLINE;
    }

    public final void select(PresenceStatus item) {
        this.session.getSettings().statusOption.setValue(item.getLabel());
    }

    public final void write(Session owner, XmlWriter target) throws IOException {
        PresenceStatus item = this.getSelectedItem();
        // When no status can be resolved, ONLINE's label is written, so the element always has a
        // value.
        target.writeElement("status", item == null ? this.getDefaultItem().getLabel() : item.getLabel());
    }
}
