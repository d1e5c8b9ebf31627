/*
 * Reads one presence request into the node it concerns and what changed for it. The constructor
 * resolves the node from argument 1 and decodes the state from argument 0 and the nick from
 * argument 2. It computes the new, updated and renamed flags once, against the node as it stood at
 * parse time. The getters then only read those fields or the node.
 */
package unnamed;

public final class AuthParser {

    private final ResourceNode node;
    private final boolean created;
    private final PresenceStatus state;
    private final String name;
    private final boolean updated;
    private final boolean renamed;

    public AuthParser(Session session, AuthRequest msg) {
        // When argument 1 does not parse, address is null, so the node stays null and every change
        // flag is false.
        RequestEnvelope address = RequestEnvelope.parse(msg.getArg(1));
        ResourceNode known = address == null ? null : session.findNodeIn(address.getId(), address.getMode());
        // New means an address was given but the session had no node for its id and mode; the node
        // is then built from the address on the next line.
        this.created = known == null && address != null;
        this.node = known != null || address == null ? known : address.resolveNode(session);
        // A state text that does not parse falls back to PresenceStatus.UNKNOWN rather than
        // failing.
        this.state = PresenceStatus.parse(Encoder.decode(msg.getArg(0)), PresenceStatus.UNKNOWN);
        String nick = msg.getArg(2);
        // A missing nick leaves name null, which getName later replaces with the node's display
        // name.
        this.name = nick == null ? null : Encoder.decode(nick);
        // the handler updates the node before it asks what changed: the changes are read against the node as it was
        this.updated = this.node != null && this.state != this.node.getState();
        // Renamed only when a nick was sent and it differs from the display name; a request
        // without argument 2 never counts as a rename.
        this.renamed = this.node != null && this.name != null && !this.name.equals(this.node.getDisplayName());
    }

    public final ResourceNode getNode() {
        return this.node;
    }

    public final PresenceStatus getState() {
        return this.state;
    }

    public final String getName() {
        // The sent nick wins; otherwise the node's current display name is returned.
        return this.name != null ? this.name : this.node.getDisplayName();
    }

    public final String getStatusMessage() {
        return this.node.statusMessage;
    }

    public final Avatar getAvatar() {
        return this.node.getAvatar();
    }

    public final boolean isNew() {
        return this.created;
    }

    public final boolean isUpdated() {
        return this.updated;
    }

    public final boolean isRenamed() {
        return this.renamed;
    }

    public final boolean isMoved() {
        // True when the node was already known and its state did not change, whether or not it was
        // renamed.
        return !this.created && !this.updated;
    }
}
