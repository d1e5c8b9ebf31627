package unnamed;

import java.util.Date;

/**
 * Names the nodes of a session as its lists and titles show them, from the
 * given prefix (the account's own name) on; it remembers when it was made.
 */
public class PathResolver {

    protected final Session session;
    private final String prefix;
    private Date date;

    public PathResolver(Session session, String prefix) {
        this.session = session;
        this.prefix = prefix;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final Date getDate() {
        return this.date;
    }

    /** The title of the node: the name it shows, or its own name; the own node is shown by the prefix. */
    public String resolvePath(ResourceNode node) {
        if (node.isLocal() && this.prefix != null) {
            return this.prefix;
        }
        String shown = node.getDisplayName();
        return shown != null && shown.length() > 0 ? shown : node.resolveTitle();
    }
}
