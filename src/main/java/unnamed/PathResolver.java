/*
 * Resolves a display path for a node. Local nodes use the prefix when one was given. Other nodes
 * use their display name, or their resolved title when that name is null or empty. The resolver
 * also carries an optional date.
 */
package unnamed;

import java.util.Date;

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

    public String resolvePath(ResourceNode node) {
        if (node.isLocal() && this.prefix != null) {
            return this.prefix;
        }
        String shown = node.getDisplayName();
        return shown != null && shown.length() > 0 ? shown : node.resolveTitle();
    }
}
