package unnamed;

import java.io.IOException;

/**
 * Writes the state of an account as XML: the account's own part here, what a
 * subclass adds after it (StateExporter: its groups, names and nodes).
 */
public abstract class Exporter {

    private final Host server;

    protected Exporter(Host server) {
        this.server = server;
        Repository.exported = server;
    }

    /** Writes the account's address; false, with nothing written, while it is not signed in. */
    protected boolean export(XmlWriter out) throws IOException {
        if (!this.server.isSignedIn()) {
            return false;
        }
        out.writeElement("account", this.server.getAddress());
        return true;
    }
}
