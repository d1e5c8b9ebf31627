/*
 * Base for a service attached to a connection owner. It holds a name, a random session id and a
 * braced call id. Its owner-derived views (session, contact, target, address, local party) return
 * null while no owner is set. getChannel also hides an owner that is not connected. Log lines are
 * prefixed with toString, which shows the class name, service name and session id.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.UUID;

public abstract class BaseService implements ServiceInfo {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String name;
    /**
     * nextInt(MAX_VALUE - 1) yields 0 to MAX_VALUE - 2, and adding 1 gives an id from 1 to
     * MAX_VALUE - 1, so it is never zero or negative.
     */
    private final int sessionId = RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
    /**
     * An uppercase random UUID in braces, 38 characters in the form
     * {XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX}.
     */
    private final String callId = "{" + UUID.randomUUID().toString().toUpperCase() + "}";
    private ConnectionOwner owner;
    private boolean closed;

    protected BaseService(String name) {
        this.name = name;
    }

    public abstract byte getPriority();

    @Override
    public final String getServiceName() {
        return this.name;
    }

    @Override
    public void applySettings(AccountSettings settings) {
    }

    public final int getSessionId() {
        return this.sessionId;
    }

    public final String getCallId() {
        return this.callId;
    }

    final void setOwner(ConnectionOwner owner) {
        this.owner = owner;
    }

    public final ConnectionOwner getOwner() {
        return this.owner;
    }

    public final Session getSession() {
        return this.owner == null ? null : this.owner.getSession();
    }

    public final ResourceNode getContact() {
        return this.owner == null ? null : this.owner.getContact();
    }

    public final RequestEnvelope getTarget() {
        return this.owner == null ? null : this.owner.getEnvelope();
    }

    public final RequestEnvelope getRemoteParty() {
        return this.getTarget();
    }

    public final RequestEnvelope getLocalParty() {
        Session session = this.getSession();
        // Builds a fresh envelope for the session's own id on each call rather than caching one.
        return session == null ? null : new RequestEnvelope(session, session.getOwnId());
    }

    public final ConnectionOwner getChannel() {
        return this.owner != null && this.owner.isConnected() ? this.owner : null;
    }

    public final String getLocation() {
        RequestEnvelope target = this.getTarget();
        return target == null ? null : target.getAddress();
    }

    public final String getRouteInfo() {
        return this.name + ";" + this.sessionId;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public void start(MessageParser invitation) {
        this.log(String.valueOf(invitation));
    }

    public void receive(Packet packet) {
        this.log(packet.describe());
    }

    public final void log(String message) {
        AppLogger.instance.log(this + " " + message);
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + this.name + ", " + this.sessionId + "]";
    }
}
