/*
 * Base for exporters: run records the host in Repository.exported and then calls export. The
 * default export writes the host's address as an account element only when signed in; otherwise it
 * writes nothing and returns false.
 */
package unnamed;

import java.io.IOException;

public abstract class Exporter {

    private final Host server;

    protected Exporter(Host server) {
        this.server = server;
    }

    public final boolean run(XmlWriter out) throws IOException {
        Repository.exported = this.server;
        return this.export(out);
    }

    protected boolean export(XmlWriter out) throws IOException {
        if (!this.server.isSignedIn()) {
            return false;
        }
        out.writeElement("account", this.server.getAddress());
        return true;
    }
}
