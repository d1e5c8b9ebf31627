package unnamed;

import java.io.IOException;

public abstract class Exporter {

    private final Host server;

    protected Exporter(Host server) {
        this.server = server;
        Repository.exported = server;
    }

    protected boolean export(XmlWriter out) throws IOException {
        if (!this.server.isSignedIn()) {
            return false;
        }
        out.writeElement("account", this.server.getAddress());
        return true;
    }
}
