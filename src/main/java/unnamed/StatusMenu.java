package unnamed;

import java.io.IOException;

/**
 * The status an account signs in with, as chosen in its status menu; it is
 * kept with the account's settings.
 */
public final class StatusMenu {

    private final Session session;

    StatusMenu(Session session) {
        this.session = session;
    }

    /** The status chosen, or null when none was. */
    public final MenuItem2 getSelectedItem() {
        return MenuItem2.fromLabel(this.session.getSettings().statusOption.getValue());
    }

    public final MenuItem2 getDefaultItem() {
        return MenuItem2.ONLINE;
    }

    public final void select(MenuItem2 item) {
        this.session.getSettings().statusOption.setValue(item.getLabel());
    }

    /** Writes the chosen status of the session's account. */
    public final void write(Session owner, XmlWriter target) throws IOException {
        MenuItem2 item = this.getSelectedItem();
        target.writeElement("status", item == null ? this.getDefaultItem().getLabel() : item.getLabel());
    }
}
