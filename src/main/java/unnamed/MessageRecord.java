/*
 * Ties an envelope to a session and to member nodes, kept in a list without duplicates; adding and
 * removing members are synchronized on the record.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MessageRecord {

    private final Session session;
    private final RequestEnvelope envelope;
    private final List members = new ArrayList();

    public MessageRecord(Session session, String channelId) {
        // A plain channel id becomes a CHANNEL envelope.
        this(session, new RequestEnvelope(FieldMode.CHANNEL, channelId));
    }

    public MessageRecord(Session session, RequestEnvelope envelope) {
        this.session = session;
        this.envelope = envelope;
    }

    public final RequestEnvelope getEnvelope() {
        return this.envelope;
    }

    public final synchronized void addMember(ResourceNode member) {
        // Null members are ignored, and a member already present by equals is not added again.
        if (member != null && !this.members.contains(member)) {
            this.members.add(member);
        }
    }

    public final synchronized void removeMember(ResourceNode member) {
        this.members.remove(member);
    }

    public final void join() {
        // Adds the session's own node; if getSelf returns null, nothing is added.
        this.addMember(this.session.getSelf());
    }

    @Override
    public final String toString() {
        // Gives the envelope text followed by the members as the list prints them.
        return String.valueOf(this.envelope) + this.members;
    }
}
