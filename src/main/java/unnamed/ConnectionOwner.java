/*
 * Owns the services and socket connections for one target, either a channel spec or a contact node
 * within a group, and routes incoming packets to them. Services and connections sit in lists
 * guarded by the instance lock, and the listener callbacks remove connections again. dispatch
 * hands each packet to the service whose session id matches. Unclaimed streamed data messages for
 * a contact are written to a cache file and handed to a store task; anything else is only logged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ConnectionOwner implements ConnectionListener {

    private final Session session;
    private final ResourceNode node;
    private final Group group;
    private final ItemSpec spec;
    private final List services = new ArrayList();
    private final List connections = new ArrayList();
    /**
     * Items passed to accept are only appended here and logged.
     */
    private final List accepted = new ArrayList();
    /**
     * Stays -1 until setStamp is called; isInstanceAt matches it exactly.
     */
    private long stamp = -1;

    /**
     * Channel form: the spec names the target while node and group stay null, so getContact
     * returns null and dispatch never stores files.
     */
    public ConnectionOwner(Session session, ItemSpec spec) {
        this.session = session;
        this.spec = spec;
        this.node = null;
        this.group = null;
    }

    public ConnectionOwner(Session session, ResourceNode node, Group group) {
        this.session = session;
        this.spec = null;
        this.node = node;
        this.group = group;
    }

    public final Session getSession() {
        return this.session;
    }

    public final ResourceNode getContact() {
        return this.node;
    }

    public final RequestEnvelope getEnvelope() {
        // A contact owner asks its node for a descriptor scoped to the group; a channel owner
        // builds a CHANNEL envelope from the spec's string form.
        return this.node != null ? this.node.newScopedDescriptor(this.group) : new RequestEnvelope(FieldMode.CHANNEL, String.valueOf(this.spec));
    }

    public final MessageCodec getCodec() {
        return this.session.getCodec();
    }

    public final ConnectionListener getListener() {
        return this;
    }

    public final ConnectionOwner getSessionRegistry() {
        return this;
    }

    public final synchronized void register(ConnectionSession connection) {
        this.connections.add(connection);
    }

    public final synchronized boolean isConnected() {
        return !this.connections.isEmpty();
    }

    public final String getLocalAddress() {
        return LocalAddressResolver.getLocalHostAddress();
    }

    public final synchronized String getRemoteAddress() {
        // Treats the first registered connection as a SocketWorker; with no connections the
        // address is null.
        return this.connections.isEmpty() ? null : ((SocketWorker) this.connections.get(0)).getDescription();
    }

    public final void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public final boolean isInstanceAt(long time) {
        return this.stamp == time;
    }

    public final synchronized int getInstanceCount() {
        // Counts live services and connections together, so it drops as services fail or
        // connections end.
        return this.services.size() + this.connections.size();
    }

    public final synchronized void registerService(ServiceInfo service) {
        if (!this.services.contains(service)) {
            this.services.add(service);
        }
        ((BaseService) service).setOwner(this);
    }

    public final void prepareService(ServiceInfo service) {
        AppLogger.instance.log(this + " starts " + service.getServiceName());
    }

    public final void markSucceeded(ServiceInfo service, String message) {
        AppLogger.instance.log(this + " " + service + " " + message);
    }

    public final synchronized void markFailed(ServiceInfo service, String message) {
        // A failed service is removed, so dispatch no longer routes packets to it.
        this.services.remove(service);
        AppLogger.instance.log(this + " " + service + " " + message);
    }

    public final synchronized void accept(Object item) {
        this.accepted.add(item);
        AppLogger.instance.log(this + " " + item);
    }

    public final void deliver(Packet packet, AuthRequest command) {
        this.dispatch(packet, command);
    }

    public final void dispatch(Packet packet, AuthRequest command) {
        // A packet without a segment is treated as session 0.
        int sessionId = packet.getSegment() == null ? 0 : packet.getSegment().getSessionId();
        BaseService[] current;
        // Services are copied under the lock, so receive runs without holding it and may register
        // or fail services.
        synchronized (this) {
            current = (BaseService[]) this.services.toArray(new BaseService[this.services.size()]);
        }
        for (BaseService service : current) {
            // Only the first service with a matching session id receives the packet.
            if (service.getSessionId() == sessionId) {
                service.receive(packet);
                return;
            }
        }
        // Only contact owners store files, and only for streamed data that no service claimed.
        if (packet instanceof DataMessage && this.node != null && ((DataMessage) packet).getSegment().isStreamed()) {
            this.storeFile((DataMessage) packet, command);
            return;
        }
        AppLogger.instance.log(this + " " + command + " " + packet.describe());
    }

    private void storeFile(DataMessage packet, AuthRequest command) {
        AbstractItemManager conversations = this.session.getProcessor();
        // The chat is found only if a conversation item already exists for the contact and is a
        // conversation handle; no conversation is created here.
        ContactManager manager = conversations == null || !conversations.hasItemFor(this.node) ? null : conversations.getExistingItem(this.node);
        ChatSession chat = manager instanceof im.mercury.android.msn.convo.ConversationHandle ? ((im.mercury.android.msn.convo.ConversationHandle) manager).chat : null;
        if (chat == null || packet.getData() == null) {
            AppLogger.instance.log(this + " " + command + " " + packet.describe());
            return;
        }
        // The cache file is named after the packet's session id.
        java.io.File file = TempFiles.create(im.mercury.android.core.AndroidApplication.getAppContext().getCacheDir(), String.valueOf(packet.getSegment().getSessionId()));
        try {
            java.io.FileOutputStream out = new java.io.FileOutputStream(file);
            out.write(packet.getData());
            out.close();
        } catch (java.io.IOException e) {
            // If writing fails, the error is reported and the packet is dropped without starting
            // the store task.
            ErrorReporter.report(String.valueOf(file), e);
            return;
        }
        // The store task gets a one-member spec naming the contact, together with the command's
        // text and the written file.
        ItemSpec conversation = new ItemSpec(this.session, this.node.getName());
        conversation.addMember(this.node);
        new StoreFileTask(chat, manager, String.valueOf(command), file).onResponse(conversation);
    }

    public final void send(BaseService service, Packet packet) {
        SessionHandler handler = this.session.getHandler();
        // Packets are sent only when the session handler is a MessageHandler; otherwise they are
        // dropped silently.
        if (handler instanceof MessageHandler) {
            ((MessageHandler) handler).sendPacket(service, packet, 1, new NoopHandler());
        }
    }

    @Override
    public final synchronized void onConnected(SocketWorker worker) {
        // Connections are added by register, not here; this callback only logs.
        AppLogger.instance.log(this + " " + worker);
    }

    @Override
    public final synchronized void onDisconnected(SocketWorker worker) {
        // Both disconnection and a failed connect remove the worker, so isConnected turns false
        // once the last one goes.
        this.connections.remove(worker);
    }

    @Override
    public final synchronized void onConnectFailed(SocketWorker worker) {
        this.connections.remove(worker);
    }

    @Override
    public final boolean isShuttingDown() {
        // Reports shutting down whenever the session is no longer active.
        return !this.session.isActive();
    }

    @Override
    public final String toString() {
        return "ConnectionOwner[" + (this.node != null ? this.node.getName() + ";" + this.group : String.valueOf(this.spec)) + "]";
    }
}
