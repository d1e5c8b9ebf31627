package unnamed;

import java.io.File;

/**
 * The protocol session of one account: it opens the connection to the
 * server, signs in, holds the own node, the contacts and the groups the
 * server sends, and hands the session events to its host. The app's
 * subclass (ChatSessionBridge) names the settings, the handler of events
 * and the parts it creates.
 */
public abstract class Session {

    private static final StringBuffer debugInfo = new StringBuffer();

    private final Host host;
    private final ItemRegistry registry;
    private final ContactRoster nodeStore;
    private final EventDispatcher eventDispatcher;
    private final TransportMonitor transportMonitor = new TransportMonitor();
    private final StatusRequestSender requestSender;
    private final PresenceUpdater presence;
    private final NetworkThread networkThread;
    private final ItemProperties properties = new ItemProperties();
    private final StatusMenu statusMenu = new StatusMenu(this);
    private PathResolver pathResolver;
    private AbstractItemManager processor;
    private ChatStateListener listener;
    private ServerConnection connection;
    private ResourceNode self;
    private HostResolver resolver;
    private boolean active;
    private boolean loggedIn;
    private boolean loaded;
    private boolean closed;
    private int hopCount;
    private String nick;
    private String activeKey;

    /** The number of messages read since the connection was opened. */
    public int messageCount;
    /** The lines written and read on the connection, for error reports. */
    public final LogBuilder trace = new LogBuilder((byte) 0);

    protected Session(Host host) {
        this.host = host;
        this.registry = new ItemRegistry();
        this.nodeStore = new ContactRoster(this);
        this.eventDispatcher = new EventDispatcher(this);
        this.requestSender = new StatusRequestSender(this);
        this.presence = new PresenceUpdater(this);
        this.networkThread = new NetworkThread(this);
    }

    // ---- what the app's subclass names

    public abstract AccountSettings getSettings();

    public abstract String getAccountId();

    public abstract ChatStateListener createHandler();

    public abstract ConnectionOwner createLoader(ItemSpec spec);

    public abstract ConnectionOwner createLoaderWithSource(ResourceNode node, Group group);

    public abstract AbstractItemManager createProcessor();

    public abstract ResponseParser createResponseParser();

    public abstract Encoder createEncoder();

    // ---- the session

    public final Host getHost() {
        return this.host;
    }

    public final String getName() {
        return this.getAccountId();
    }

    public final String getLabel() {
        return this.getAccountId();
    }

    public final String getTag() {
        return this.getAccountId();
    }

    public final String getLogin() {
        return this.getAccountId();
    }

    public final String getAccountName() {
        return this.getAccountId();
    }

    public final String getAddress() {
        return this.getAccountId();
    }

    public final String getDescription() {
        return this.getAccountId() + (this.active ? " (active)" : "");
    }

    public final String getNick() {
        return this.nick == null ? this.getAccountId() : this.nick;
    }

    public final String getCurrentId() {
        return this.getAccountId();
    }

    public final String getOwnId() {
        return this.getAccountId();
    }

    public static String getDebugInfo() {
        return debugInfo.toString();
    }

    public final ServerConnection getConnection() {
        return this.connection;
    }

    public final CommandGroup getCommandGroup() {
        return this.connection == null ? null : this.connection.getCommandGroup();
    }

    public final int getProtocolVersion() {
        return ConnectionConfig.PROTOCOL_VERSION;
    }

    public final int getVersion() {
        return this.getProtocolVersion();
    }

    public final int getHopCount() {
        return this.hopCount;
    }

    public final ResourceNode getSelf() {
        if (this.self == null) {
            this.self = new ResourceNode(this, this.getAccountId(), Token.SELF);
        }
        return this.self;
    }

    public final ItemRegistry getRegistry() {
        return this.registry;
    }

    public final ContactRoster getNodeStore() {
        return this.nodeStore;
    }

    public final ContactRoster getContacts() {
        return this.nodeStore;
    }

    public final ResourceNode findNode(String name) {
        return this.nodeStore.find(name);
    }

    public final ResourceNode findContact(String name) {
        return this.nodeStore.find(name);
    }

    public final ResourceNode getNode(String name) {
        return this.nodeStore.find(name);
    }

    /** The node of the name (in any mode), when the session knows it; the own node for the own name. */
    public final ResourceNode findNodeIn(String name, FieldMode mode) {
        if (name != null && name.equals(this.getAccountId())) {
            return this.getSelf();
        }
        return this.nodeStore.find(name);
    }

    /** The node of the name; a contact the session does not know yet is added. */
    public final ResourceNode resolveNode(String name, FieldMode mode) {
        return this.findNode(new ResourcePath(name, mode), Token.BASIC);
    }

    /** The node of the address; one the session does not know yet is added with the given kind. */
    public final synchronized ResourceNode findNode(ResourcePath path, Token token) {
        ResourceNode node = this.findNodeIn(path.getName(), path.getMode());
        if (node == null && path.getName() != null) {
            node = new ResourceNode(this, path.getName(), token);
            this.nodeStore.add(node);
        }
        return node;
    }

    /** The node of the name, found or added. */
    public final ResourceNode findChild(String name, Token token) {
        return this.findNode(new ResourcePath(name, FieldMode.DEFAULT), token);
    }

    /** The node the others hang from: the own node. */
    public final ResourceNode getRoot() {
        return this.getSelf();
    }

    /** Names the nodes of the session for its lists and titles. */
    public final synchronized PathResolver getPathResolver() {
        if (this.pathResolver == null) {
            this.pathResolver = new PathResolver(this, this.getAccountId());
        }
        return this.pathResolver;
    }

    /** The status menu of the account (the status it signs in with). */
    public final StatusMenu getMenu() {
        return this.statusMenu;
    }

    public final StatusMenu getMenuManager() {
        return this.statusMenu;
    }

    /** What hears the account's settings loaded: the session itself. */
    public final Session getLoadCallback() {
        return this;
    }

    /** The account's settings were read from its file. */
    public final void onLoaded() {
        this.loaded = true;
    }

    public final ContactRoster getNodeList() {
        return this.nodeStore;
    }

    /** The channels (group conversations) of the account, kept with its settings. */
    public final RecordCache getRecords() {
        return this.getSettings().getCache();
    }

    public final RecordCache getRecordStore() {
        return this.getRecords();
    }

    /** Nothing claims the items of a conversation before they go to the contact's owner. */
    public final ItemInterceptor getInterceptor() {
        return ItemInterceptor.NONE;
    }

    public final AppLogger getPacketLog() {
        return Debug.CHANNEL;
    }

    public final PresenceUpdater getStatusManager() {
        return this.presence;
    }

    public final ServerConnection getSocketInfo() {
        return this.connection;
    }

    /** The conversation of the key is the one in use. */
    public final void markActive(String key) {
        this.activeKey = key;
    }

    /**
     * The server sends the session on to another server ("host:port" as the
     * second argument): the connection is opened there.
     */
    public final void recordHop(AuthRequest msg, String reason) {
        this.hopCount++;
        String address = msg.getArg(1);
        int colon = address == null ? -1 : address.lastIndexOf(':');
        if (colon > 0 && this.connection != null) {
            try {
                int port = Integer.parseInt(address.substring(colon + 1));
                this.connection.redirect(new ConnectionConfig(address.substring(0, colon), port), reason);
            } catch (NumberFormatException e) {
                ErrorReporter.logWarning(reason, address);
            }
        }
    }

    /** The user part of an address "user@host", encoded for a line. */
    public static String encodeUser(String address) {
        int at = address == null ? -1 : address.indexOf('@');
        return Encoder.encode(at == -1 ? address : address.substring(0, at));
    }

    /** The host part of an address "user@host", encoded for a line. */
    public static String encodeHost(String address) {
        int at = address == null ? -1 : address.indexOf('@');
        return at == -1 ? "" : Encoder.encode(address.substring(at + 1));
    }

    /** The listener of the account's events, created by the app's subclass on first use. */
    public final ChatStateListener getListener() {
        synchronized (this) {
            if (this.listener == null) {
                this.listener = this.createHandler();
            }
            return this.listener;
        }
    }

    public final EventDispatcher getEventDispatcher() {
        return this.eventDispatcher;
    }

    public final EventDispatcher getNotifier() {
        return this.eventDispatcher;
    }

    public final EventDispatcher getEvents() {
        return this.eventDispatcher;
    }

    /** The conversations of the session by their names. */
    public final ItemRegistry getItems() {
        return this.registry;
    }

    /** The own address without its network code. */
    public final String getLegacyAddress() {
        return this.getAccountId();
    }

    public final TransportMonitor getTransportMonitor() {
        return this.transportMonitor;
    }

    public final StatusRequestSender getRequestSender() {
        return this.requestSender;
    }

    public final PresenceUpdater getPresence() {
        return this.presence;
    }

    public final NetworkThread getNetworkThread() {
        return this.networkThread;
    }

    public final ItemProperties getProperties() {
        return this.properties;
    }

    public final AbstractItemManager getProcessor() {
        if (this.processor == null) {
            this.processor = this.createProcessor();
        }
        return this.processor;
    }

    public final CommandContext getOutput() {
        return this.connection;
    }

    public final SessionHandler getHandler() {
        return this.connection == null ? null : this.connection.getHandler();
    }

    public final ItemProperties getPreferences() {
        return this.properties;
    }

    public final File getDataDir() {
        return StorageFiles.getFile(this.getStorageKey() + ".files");
    }

    /** Runs the contact sync of the signed-in account (SyncController) on a background thread. */
    public final void startContactSync() {
        ThreadUtil.runInBackground("contact sync", this.getAccountId(), new Runnable() {
            @Override
            public void run() {
                final SyncController sync = new SyncController(Session.this);
                sync.startBackground();
                sync.runSync();
            }
        });
    }

    /** The sign-in tickets of the account for the hosts of its web services. */
    public final HostResolver getResolver() {
        synchronized (this) {
            if (this.resolver == null) {
                this.resolver = new HostResolver(this);
            }
            return this.resolver;
        }
    }

    /** The connection that carries the session's traffic, or null while it has none. */
    public final ServerConnection getDispatcher() {
        return this.connection;
    }

    /** Opens the session's connection: it signs in. */
    public final Connector connector = new Connector();

    public final class Connector {
        public final void connect() {
            Session.this.send(TransportKind.SIGN_IN);
        }
    }

    /** The own name the user set; the session signs in and sends its name with it. */
    public final Profile profile = new Profile();

    public final class Profile {
        public final void update(String nick) {
            Session.this.nick = nick;
        }
    }

    /** Whether the session's web-service calls carry the headers of debugging. */
    public final boolean isDebugMode() {
        return DebugFlags.isEnabled();
    }

    /** What the session tells a web service of the app it calls from. */
    public final LocalInfo getLocalInfo() {
        return new LocalInfo(ClientInfo.current());
    }

    /** The account's own node, as the items of a conversation know it. */
    public final ResourceNode getProfile() {
        return this.getSelf();
    }

    /** The contacts whose changes wait to be handed on. */
    public final ContactRoster getPendingQueue() {
        return this.nodeStore;
    }

    /** The files the session keeps in its directory. */
    public final FileResolver getStorage() {
        return new FileResolver(this);
    }

    public final String getStorageKey() {
        return this.getAccountId();
    }

    public final SyncReporter createReporter(ConnectionConfig config) {
        return this.getReporter(config.toString());
    }

    /** A reporter that writes the progress of the named job to the log. */
    public final SyncReporter getReporter(final String name) {
        return new SyncReporter() {
            @Override
            public void reportStart(String title) {
                AppLogger.instance.log(name + " " + title);
            }

            @Override
            public void reportProgress(String message) {
                AppLogger.instance.log(name + " " + message);
            }

            @Override
            public void reportError(String error) {
                AppLogger.instance.log(name + " " + error);
            }

            @Override
            public boolean isCancelled() {
                return !Session.this.active;
            }
        };
    }

    public final MessageCodec getCodec() {
        return this.connection == null ? null : this.connection.getState();
    }

    public final ConnectionOwner createOwner(ResourceNode node, Group group) {
        return this.createLoaderWithSource(node, group);
    }

    // ---- state

    /** Whether the session still runs (it is active). */
    public final boolean isAlive() {
        return this.active;
    }

    public final boolean isActive() {
        return this.active;
    }

    /** The seconds a service of the direct layer waits before it starts (ServiceStarter): the session makes none wait. */
    public final int getDelaySeconds() {
        return 0;
    }

    /** The session that carries the named connection of that kind: this one, the account's single connection. */
    public final Session getProperty(String name, Token kind) {
        return this;
    }

    public final boolean isConnected() {
        return this.connection != null && this.connection.isConnected();
    }

    public final boolean isReady() {
        return this.isConnected();
    }

    public final boolean isOnline() {
        return this.loggedIn && this.isConnected();
    }

    public final boolean isLoggedIn() {
        return this.loggedIn;
    }

    /** A session that is not signed in is limited: its commands may not carry the alternate flag. */
    public final boolean isLimited() {
        return !this.loggedIn;
    }

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final boolean isPersistent() {
        return true;
    }

    public final boolean isLocalOnly() {
        return false;
    }

    public final boolean canSave() {
        return this.active;
    }

    public final boolean canReconnect() {
        return this.active && !this.closed;
    }

    public final boolean isSupported() {
        return true;
    }

    public final MenuItem2 getCurrentStatus() {
        return this.getSelf().getState();
    }

    public final void setActive(boolean active) {
        if (!active) {
            this.send(TransportKind.SIGN_OUT);
        }
    }

    /**
     * Asks the session for a sign-in (SIGN_IN) or a sign-out (SIGN_OUT).
     */
    public final void send(TransportKind request) {
        synchronized (this) {
            if (request == TransportKind.SIGN_IN) {
                if (this.connection != null && this.connection.isOpen()) {
                    return;
                }
                this.active = true;
                this.closed = false;
                this.loggedIn = false;
                this.connection = new ServerConnection(this, ConnectionConfig.fromSettings(this.getSettings()));
                this.eventDispatcher.dispatchState(TransportKind.CONNECTING);
                this.connection.reconnect("");
            } else if (request == TransportKind.SIGN_OUT) {
                this.active = false;
                this.closed = true;
                this.loggedIn = false;
                if (this.connection != null) {
                    this.connection.signOut();
                    this.connection = null;
                }
                this.eventDispatcher.dispatchState(TransportKind.SIGNED_OUT);
                this.eventDispatcher.dispatchState(TransportKind.OFFLINE);
            }
        }
    }

    /** Called by the connection when it is closed and will not come back. */
    final void onClosed(ServerConnection closedConnection) {
        synchronized (this) {
            if (this.connection == closedConnection) {
                this.loggedIn = false;
            }
        }
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + this.getAccountId() + "]";
    }
}
