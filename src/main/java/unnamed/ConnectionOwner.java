package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The direct layer of one contact (in one of its groups) or of one
 * conversation: the packets read for it, the transfer services that run
 * with it and its direct connections. It hears its direct connections open
 * and close (it is their listener and keeps their register).
 */
public final class ConnectionOwner implements ConnectionListener {

    private final Session session;
    private final ResourceNode node;
    private final Group group;
    private final ItemSpec spec;
    private final List services = new ArrayList();
    private final List connections = new ArrayList();
    private final List accepted = new ArrayList();
    private long stamp = -1;

    /** The direct layer of a conversation. */
    public ConnectionOwner(Session session, ItemSpec spec) {
        this.session = session;
        this.spec = spec;
        this.node = null;
        this.group = null;
    }

    /** The direct layer of a contact in one of its groups. */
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

    /** The address the packets of this owner are sent to. */
    public final RequestEnvelope getEnvelope() {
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

    /** Keeps a direct connection opened with the contact. */
    public final synchronized void register(ConnectionSession connection) {
        this.connections.add(connection);
    }

    /** Whether a direct connection with the contact is open. */
    public final synchronized boolean isConnected() {
        return !this.connections.isEmpty();
    }

    public final String getLocalAddress() {
        return LocalAddressResolver.getLocalHostAddress();
    }

    public final synchronized String getRemoteAddress() {
        return this.connections.isEmpty() ? null : ((SocketWorker) this.connections.get(0)).getDescription();
    }

    /** The time of the message whose packets were read last. */
    public final void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public final boolean isInstanceAt(long time) {
        return this.stamp == time;
    }

    /** The number of transfers and direct connections running. */
    public final synchronized int getInstanceCount() {
        return this.services.size() + this.connections.size();
    }

    /** Runs a transfer service with this owner. */
    public final synchronized void registerService(ServiceInfo service) {
        if (!this.services.contains(service)) {
            this.services.add(service);
        }
        ((BaseService) service).setOwner(this);
    }

    /** A service is about to start with this owner (ServiceStarter). */
    public final void prepareService(ServiceInfo service) {
        AppLogger.instance.log(this + " starts " + service.getServiceName());
    }

    public final void markSucceeded(ServiceInfo service, String message) {
        AppLogger.instance.log(this + " " + service + " " + message);
    }

    /** A service that failed to start no longer runs with this owner. */
    public final synchronized void markFailed(ServiceInfo service, String message) {
        this.services.remove(service);
        AppLogger.instance.log(this + " " + service + " " + message);
    }

    /** Keeps what the contact sent for the conversation (a filter or a rich message). */
    public final synchronized void accept(Object item) {
        this.accepted.add(item);
        AppLogger.instance.log(this + " " + item);
    }

    /** A packet read through the server, in the message of the command. */
    public final void deliver(Packet packet, AuthRequest command) {
        this.dispatch(packet, command);
    }

    /** Hands a packet to the transfer of its session. */
    public final void dispatch(Packet packet, AuthRequest command) {
        int sessionId = packet.getSegment() == null ? 0 : packet.getSegment().getIndex();
        BaseService[] current;
        synchronized (this) {
            current = (BaseService[]) this.services.toArray(new BaseService[this.services.size()]);
        }
        for (BaseService service : current) {
            if (service.getSessionId() == sessionId) {
                service.receive(packet);
                return;
            }
        }
        if (packet instanceof DataMessage && this.node != null && ((DataMessage) packet).getSegment().isStreamed()) {
            this.storeFile((DataMessage) packet, command);
            return;
        }
        AppLogger.instance.log(this + " " + command + " " + packet.describe());
    }

    /**
     * File data of the contact that no transfer of this side takes: it is
     * written to a file, which the contact's open conversation stores
     * (StoreFileTask, answered with the conversation with the contact).
     */
    private void storeFile(DataMessage packet, AuthRequest command) {
        AbstractItemManager conversations = this.session.getProcessor();
        ContactManager manager = conversations == null || !conversations.hasItemFor(this.node) ? null : conversations.getExistingItem(this.node);
        ChatSession chat = manager instanceof im.mercury.android.msn.convo.ConversationHandle ? ((im.mercury.android.msn.convo.ConversationHandle) manager).chat : null;
        if (chat == null || packet.getData() == null) {
            AppLogger.instance.log(this + " " + command + " " + packet.describe());
            return;
        }
        java.io.File file = TempFiles.create(im.mercury.android.core.AndroidApplication.getAppContext().getCacheDir(), String.valueOf(packet.getSegment().getIndex()));
        try {
            java.io.FileOutputStream out = new java.io.FileOutputStream(file);
            out.write(packet.getData());
            out.close();
        } catch (java.io.IOException e) {
            ErrorReporter.report(String.valueOf(file), e);
            return;
        }
        ItemSpec conversation = new ItemSpec(this.session, this.node.getName());
        conversation.addMember(this.node);
        new StoreFileTask(chat, manager, String.valueOf(command), file).onResponse(conversation);
    }

    /** Sends a packet of a transfer through the server. */
    public final void send(BaseService service, Packet packet) {
        SessionHandler handler = this.session.getHandler();
        if (handler instanceof MessageHandler) {
            ((MessageHandler) handler).sendPacket(service, packet, 1, new NoopHandler());
        }
    }

    @Override
    public final synchronized void onConnected(SocketWorker worker) {
        AppLogger.instance.log(this + " " + worker);
    }

    @Override
    public final synchronized void onDisconnected(SocketWorker worker) {
        this.connections.remove(worker);
    }

    @Override
    public final synchronized void onConnectFailed(SocketWorker worker) {
        this.connections.remove(worker);
    }

    @Override
    public final boolean isShuttingDown() {
        return !this.session.isActive();
    }

    @Override
    public final String toString() {
        return "ConnectionOwner[" + (this.node != null ? this.node.getName() + ";" + this.group : String.valueOf(this.spec)) + "]";
    }
}
