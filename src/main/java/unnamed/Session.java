/*
 * Holds one account's client state and drives its single server connection. Sign-in and sign-out
 * both go through send, which, under the session's lock, sets the active, closed and logged-in
 * flags and creates or drops the ServerConnection. That connection reports back through onClosed,
 * messageCount and trace, and its failure handling reads canReconnect. Many accessors are aliases:
 * most name getters return the account id, and several return the same roster, dispatcher,
 * properties or connection. Helpers such as the listener, resolver, path resolver, processor and
 * self node are built on first use, from the subclass factories or the account id.
 */
package unnamed;

import java.io.File;

public abstract class Session {

    /**
     * Static, so one buffer is shared by every session; getDebugInfo returns its current text.
     */
    private static final StringBuffer debugInfo = new StringBuffer();

    private final Host host;
    private final ItemRegistry registry;
    private final ContactRoster nodeStore;
    private final EventDispatcher eventDispatcher;
    private final TransportMonitor transportMonitor = new TransportMonitor();
    private final StatusRequestSender requestSender;
    private final PresenceUpdater presence;
    private final NetworkStateHandler networkStateHandler;
    private final ItemProperties properties = new ItemProperties();
    private final StatusMenu statusMenu = new StatusMenu(this);
    private PathResolver pathResolver;
    private AbstractItemManager processor;
    private ChatStateListener listener;
    /**
     * Replaced by each sign-in that finds no open connection and set to null on sign-out. Queries
     * below treat null as not connected.
     */
    private ServerConnection connection;
    private ResourceNode self;
    private HostResolver resolver;
    /**
     * active is set by sign-in and cleared by sign-out, and closed is its opposite. loggedIn is
     * cleared on sign-in, on sign-out and when the current connection closes, and is set only
     * through setLoggedIn.
     */
    private boolean active;
    private boolean loggedIn;
    private boolean loaded;
    private boolean closed;
    /**
     * Counts recordHop calls, whether or not a redirect follows.
     */
    private int hopCount;
    /**
     * Set through profile.update. While it is null, getNick falls back to the account id.
     */
    private String nick;
    private String activeKey;

    /**
     * Incremented by ServerConnection.onMessage once per incoming request.
     */
    public int messageCount;
    /**
     * ServerConnection.onMessage appends each incoming request's text form here.
     */
    public final LogBuilder trace = new LogBuilder((byte) 0);

    protected Session(Host host) {
        this.host = host;
        this.registry = new ItemRegistry();
        // The helpers receive this session before the constructor finishes. Fields with
        // initializers, such as transportMonitor and statusMenu, are already set by then, but the
        // subclass's own fields are not.
        this.nodeStore = new ContactRoster(this);
        this.eventDispatcher = new EventDispatcher(this);
        this.requestSender = new StatusRequestSender(this);
        this.presence = new PresenceUpdater(this);
        this.networkStateHandler = new NetworkStateHandler(this);
    }

    // ---- what the app's subclass names

    public abstract AccountSettings getSettings();

    /**
     * Backs nearly every name getter below, as well as the self node, the storage key and the path
     * resolver.
     */
    public abstract String getAccountId();

    /**
     * Called once, under the lock, by getListener.
     */
    public abstract ChatStateListener createHandler();

    public abstract ConnectionOwner createLoader(ItemSpec spec);

    public abstract ConnectionOwner createLoaderWithSource(ResourceNode node, Group group);

    /**
     * Called by getProcessor whenever it finds no processor stored.
     */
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
        // Account "a" gives "a (active)" while active, and "a" otherwise.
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
        // Null when signed out. Otherwise the connection's handler is created if needed and asked
        // for its group.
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
        // Built once from the account id with Token.SELF. It is not added to the roster here;
        // findNodeIn returns it for the own id instead.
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

    public final ResourceNode findNodeIn(String name, FieldMode mode) {
        // The own account id short-circuits to the self node, and mode is not consulted. Other
        // names go to the roster, which may return null.
        if (name != null && name.equals(this.getAccountId())) {
            return this.getSelf();
        }
        return this.nodeStore.find(name);
    }

    public final ResourceNode resolveNode(String name, FieldMode mode) {
        // Creates the node with Token.BASIC if the roster has none by that name.
        return this.findNode(new ResourcePath(name, mode), Token.BASIC);
    }

    public final synchronized ResourceNode findNode(ResourcePath path, Token token) {
        // Find-or-create: an unknown name "x" yields a new node with the given token, which is
        // added to the roster, so a second call finds it. A null name returns null and creates
        // nothing. The lock keeps two concurrent calls here from both adding a node for the same
        // name.
        ResourceNode node = this.findNodeIn(path.getName(), path.getMode());
        if (node == null && path.getName() != null) {
            node = new ResourceNode(this, path.getName(), token);
            this.nodeStore.add(node);
        }
        return node;
    }

    public final ResourceNode findChild(String name, Token token) {
        // Same as resolveNode but with DEFAULT mode and a caller-chosen token.
        return this.findNode(new ResourcePath(name, FieldMode.DEFAULT), token);
    }

    public final ResourceNode getRoot() {
        return this.getSelf();
    }

    public final synchronized PathResolver getPathResolver() {
        // Built once, under the lock, from the account id at that moment.
        if (this.pathResolver == null) {
            this.pathResolver = new PathResolver(this, this.getAccountId());
        }
        return this.pathResolver;
    }

    public final StatusMenu getMenu() {
        return this.statusMenu;
    }

    public final StatusMenu getMenuManager() {
        return this.statusMenu;
    }

    public final Session getLoadCallback() {
        return this;
    }

    public final void onLoaded() {
        // Nothing in this class clears it again, so once loaded it stays loaded for the session's
        // lifetime.
        this.loaded = true;
    }

    public final ContactRoster getNodeList() {
        return this.nodeStore;
    }

    public final RecordCache getRecords() {
        // Looked up through getSettings on every call rather than stored.
        return this.getSettings().getCache();
    }

    public final RecordCache getRecordStore() {
        return this.getRecords();
    }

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

    public final void markActive(String key) {
        this.activeKey = key;
    }

    public final void recordHop(AuthRequest msg, String reason) {
        // Counted before parsing, so a missing or bad address still adds a hop.
        this.hopCount++;
        String address = msg.getArg(1);
        // lastIndexOf splits at the final colon: argument "node:4000" gives host "node" and port
        // 4000. colon > 0 skips a missing address and one that starts with a colon.
        int colon = address == null ? -1 : address.lastIndexOf(':');
        if (colon > 0 && this.connection != null) {
            try {
                int port = Integer.parseInt(address.substring(colon + 1));
                // The current connection closes, switches to the new config and reconnects. With
                // no connection, nothing is redirected.
                this.connection.redirect(new ConnectionConfig(address.substring(0, colon), port), reason);
            } catch (NumberFormatException e) {
                // A non-numeric port only logs a warning and leaves the connection as it is.
                ErrorReporter.logWarning(reason, address);
            }
        }
    }

    public static String encodeUser(String address) {
        int at = address == null ? -1 : address.indexOf('@');
        // Encodes the part before the first '@', or the whole string if there is none: "u@h"
        // encodes "u".
        return Encoder.encode(at == -1 ? address : address.substring(0, at));
    }

    public static String encodeHost(String address) {
        int at = address == null ? -1 : address.indexOf('@');
        // Encodes the part after the first '@': "u@h" encodes "h". Without '@' the result is the
        // empty string.
        return at == -1 ? "" : Encoder.encode(address.substring(at + 1));
    }

    public final ChatStateListener getListener() {
        // Lazy creation happens under the session's lock, so createHandler runs at most once per
        // session.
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

    public final ItemRegistry getItems() {
        return this.registry;
    }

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

    public final NetworkStateHandler getNetworkThread() {
        return this.networkStateHandler;
    }

    public final ItemProperties getProperties() {
        return this.properties;
    }

    public final AbstractItemManager getProcessor() {
        if (this.processor == null) {
            // Created through the subclass's createProcessor the first time a call finds none.
            this.processor = this.createProcessor();
        }
        return this.processor;
    }

    public final CommandContext getOutput() {
        // The connection seen as its CommandContext. It is null while signed out.
        return this.connection;
    }

    public final SessionHandler getHandler() {
        // Null while signed out. Otherwise the connection creates its handler on first use.
        return this.connection == null ? null : this.connection.getHandler();
    }

    public final ItemProperties getPreferences() {
        return this.properties;
    }

    public final File getDataDir() {
        // Named from the storage key, which is the account id: account "a" gives "a.files".
        return StorageFiles.getFile(this.getStorageKey() + ".files");
    }

    public final void startContactSync() {
        // Hands the work to ThreadUtil.runInBackground, labelled with the account id. The task
        // starts the controller's background side before running the sync itself.
        ThreadUtil.runInBackground("contact sync", this.getAccountId(), new Runnable() {
            @Override
            public void run() {
                final SyncController sync = new SyncController(Session.this);
                sync.startBackground();
                sync.runSync();
            }
        });
    }

    public final HostResolver getResolver() {
        // Built once under the lock; later calls return the same resolver.
        synchronized (this) {
            if (this.resolver == null) {
                this.resolver = new HostResolver(this);
            }
            return this.resolver;
        }
    }

    public final ServerConnection getDispatcher() {
        return this.connection;
    }

    /**
     * connector.connect() does the same as send(TransportKind.SIGN_IN).
     */
    public final Connector connector = new Connector();

    public final class Connector {
        public final void connect() {
            Session.this.send(TransportKind.SIGN_IN);
        }
    }

    /**
     * profile.update changes the nick returned by getNick; passing null brings back the account
     * id.
     */
    public final Profile profile = new Profile();

    public final class Profile {
        public final void update(String nick) {
            Session.this.nick = nick;
        }
    }

    public final boolean isDebugMode() {
        return DebugFlags.isEnabled();
    }

    public final LocalInfo getLocalInfo() {
        return new LocalInfo(ClientInfo.current());
    }

    public final ResourceNode getProfile() {
        return this.getSelf();
    }

    public final ContactRoster getPendingQueue() {
        return this.nodeStore;
    }

    public final FileResolver getStorage() {
        return new FileResolver(this);
    }

    public final String getStorageKey() {
        return this.getAccountId();
    }

    public final SyncReporter createReporter(ConnectionConfig config) {
        // The reporter is labelled with the config's string form.
        return this.getReporter(config.toString());
    }

    public final SyncReporter getReporter(final String name) {
        // A new reporter is made on each call. Each message is logged as the name, a space, then
        // the text.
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
                // Reports cancelled whenever the session is not active, that is before the first
                // sign-in and after sign-out.
                return !Session.this.active;
            }
        };
    }

    public final MessageCodec getCodec() {
        // Null while signed out. Otherwise it is the same state object that onMessage uses to
        // parse payloads.
        return this.connection == null ? null : this.connection.getState();
    }

    public final ConnectionOwner createOwner(ResourceNode node, Group group) {
        return this.createLoaderWithSource(node, group);
    }

    // ---- state

    public final boolean isAlive() {
        return this.active;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final int getDelaySeconds() {
        return 0;
    }

    public final Session getProperty(String name, Token kind) {
        return this;
    }

    public final boolean isConnected() {
        // False when there is no connection object, as well as when the connection says it is not
        // connected.
        return this.connection != null && this.connection.isConnected();
    }

    public final boolean isReady() {
        return this.isConnected();
    }

    public final boolean isOnline() {
        // Needs both a completed login and a live connection; a connected session that has not
        // logged in yet is not online.
        return this.loggedIn && this.isConnected();
    }

    public final boolean isLoggedIn() {
        return this.loggedIn;
    }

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
        // ServerConnection.onFailure uses this to choose between retrying and reporting
        // UNAVAILABLE. It is false after sign-out and before any sign-in.
        return this.active && !this.closed;
    }

    public final boolean isSupported() {
        return true;
    }

    public final PresenceStatus getCurrentStatus() {
        return this.getSelf().getState();
    }

    public final void setActive(boolean active) {
        // Only false acts, by signing out; true leaves the state unchanged.
        if (!active) {
            this.send(TransportKind.SIGN_OUT);
        }
    }

    public final void send(TransportKind kind) {
        // Shares the session lock with findNode, onClosed and the lazy getters, so sign-in and
        // sign-out never interleave with each other.
        synchronized (this) {
            if (kind == TransportKind.SIGN_IN) {
                // A sign-in while the current connection is connecting or connected is ignored, so
                // repeated calls do not open a second connection.
                if (this.connection != null && this.connection.isOpen()) {
                    return;
                }
                this.active = true;
                this.closed = false;
                this.loggedIn = false;
                // A new connection is built with a config read from the current settings. Any
                // earlier connection that is no longer open is replaced, and its later onClosed
                // call no longer matches, so it leaves loggedIn alone.
                this.connection = new ServerConnection(this, ConnectionConfig.fromSettings(this.getSettings()));
                this.eventDispatcher.dispatchState(TransportKind.CONNECTING);
                // The new connection has no protocol yet, so reconnect builds one from the config
                // before connecting.
                this.connection.reconnect("");
            } else if (kind == TransportKind.SIGN_OUT) {
                // Sign-out also runs when there is no connection and still dispatches SIGNED_OUT
                // and then OFFLINE. Kinds other than SIGN_IN and SIGN_OUT do nothing.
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

    final void onClosed(ServerConnection closedConnection) {
        synchronized (this) {
            // Compared by identity, so a connection that has already been replaced cannot clear
            // the login state of the current one.
            if (this.connection == closedConnection) {
                this.loggedIn = false;
            }
        }
    }

    @Override
    public String toString() {
        // A subclass named S with account "a" prints "S[a]".
        return this.getClass().getSimpleName() + "[" + this.getAccountId() + "]";
    }
}
