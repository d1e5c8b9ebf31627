package unnamed;

import java.io.IOException;

public final class StatusMenu {

    private final Session session;

    StatusMenu(Session session) {
        this.session = session;
    }

    public final MenuItem2 getSelectedItem() {
        return MenuItem2.fromLabel(this.session.getSettings().statusOption.getValue());
    }

    public final MenuItem2 getDefaultItem() {
        return MenuItem2.ONLINE;
    }

    public final void select(MenuItem2 item) {
        this.session.getSettings().statusOption.setValue(item.getLabel());
    }

    public final void write(Session owner, XmlWriter target) throws IOException {
        MenuItem2 item = this.getSelectedItem();
        target.writeElement("status", item == null ? this.getDefaultItem().getLabel() : item.getLabel());
    }
}
