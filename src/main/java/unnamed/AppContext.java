/*
 * Per-account hub that owns one ChatSessionBridge and the objects built around it, tracks a
 * three-step sign-in state and answers Host queries. Transport events come in through
 * dispatchEvent, which updates state, connection and the session cache before passing the event on
 * to listeners of eventSource. Settings changes are queued in pendingChanges and written by
 * commit, which prepare runs before asking the session to sign in. Many accessors return the same
 * session or settings object under different names.
 */
package unnamed;

import im.mercury.android.msn.contactlist.ContactController;

import java.util.ArrayList;
import java.util.List;

public class AppContext implements Host {

    /**
     * The state field holds only these three values; isSignedIn, isSigningIn, isActive and
     * isRunning all derive from it.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_SIGNING_IN = 1;
    public static final int STATE_SIGNED_IN = 2;

    private static final SyncHandler NO_HANDLER = new SyncHandler() {
        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void process() {
        }
    };

    private final String id;
    private int state = STATE_IDLE;
    private boolean alive = true;
    private boolean contactsReady;
    /**
     * Holds PendingChange objects; commit drains it under its own lock, in the order they were
     * queued.
     */
    private final List pendingChanges = new ArrayList();
    /**
     * Handed out as is by getRecentList, so callers change this same list.
     */
    private final List recentList = new ArrayList();

    private final AccountSettings accountSettings;
    /**
     * Same object as accountSettings, exposed as a public field.
     */
    public final AccountSettings preferences;
    private final ChatSessionBridge session;
    private final ContactRoster contacts;
    private final ContactRoster messages;
    private final EventSource eventSource = new EventSource();
    private final IdleTracker idleTracker;
    private final SettingObserver settingObserver;
    private final SignInObserver signInObserver;
    private final RefreshTask refreshTask;

    public ChatStateListener statusHandler;
    /**
     * Set from the session on SIGNED_IN and cleared by onSignedOut; it may be null, which
     * isConnected checks.
     */
    public ServerConnection connection;
    private final SessionCache sessionCache;
    private ContactController contactController;

    /**
     * The session must exist first because account settings, contacts and messages are built from
     * it; observers are registered last, once every object they refer to exists.
     */
    public AppContext(String id) {
        this.id = id;
        this.session = new ChatSessionBridge(this, this);
        this.accountSettings = new AccountSettings(this.session);
        this.preferences = this.accountSettings;
        this.contacts = this.session.getContacts();
        this.messages = new ContactRoster(this.session);
        this.idleTracker = new IdleTracker(this);
        // Registered with the static ActivityTracker here and removed only in dispose, so an
        // account that is never disposed stays registered.
        ActivityTracker.addListener(this.idleTracker);
        this.settingObserver = new SettingObserver(this);
        this.signInObserver = new SignInObserver(this);
        this.refreshTask = new RefreshTask(this);
        this.sessionCache = new SessionCache(this);
        this.accountSettings.addObserver(this.settingObserver);
        this.accountSettings.addObserver(this.signInObserver);
    }

    // ---- Host

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final String getName() {
        String name = this.accountSettings.nameOption.getValue();
        // Falls back to the id when the name option is null or empty: with id "bob" and an empty
        // name, "bob" is returned.
        return name == null || name.length() == 0 ? this.id : name;
    }

    @Override
    public final String getAddress() {
        return this.id;
    }

    @Override
    public final boolean isSignedIn() {
        return this.state == STATE_SIGNED_IN;
    }

    @Override
    public final StoredSettings getBackup() {
        return this.accountSettings;
    }

    @Override
    public final ContactRoster getContacts() {
        return this.contacts;
    }

    @Override
    public final ContactRoster getMessages() {
        return this.messages;
    }

    @Override
    public final ItemRegistry getItems() {
        return this.session.getRegistry();
    }

    @Override
    public final AbstractItemManager getItemManager() {
        return this.session.getProcessor();
    }

    @Override
    public final NetworkStateHandler getNetworkThread() {
        return this.session.getNetworkThread();
    }

    @Override
    public final ItemProperties getProperties() {
        return this.session.getProperties();
    }

    @Override
    public final void refreshContact(ResourceNode contact) {
        // Marks one contact dirty and then flushes; refreshGroups only flushes.
        this.contacts.markDirty(contact);
        this.contacts.flush();
    }

    @Override
    public final void refreshContacts() {
        // Set only here; sign-out, connection loss and prepare clear it, and isReady needs it.
        this.contactsReady = true;
        this.contacts.flush();
    }

    @Override
    public final void refreshGroups() {
        this.contacts.flush();
    }

    @Override
    public final void onSignedOut() {
        this.state = STATE_IDLE;
        this.contactsReady = false;
        // Dropping the connection makes isConnected false until the next SIGNED_IN event.
        this.connection = null;
    }

    @Override
    public final void onConnectionLost() {
        // The connection is kept, but leaving STATE_SIGNED_IN already makes isConnected and
        // isReady false.
        this.state = STATE_SIGNING_IN;
        this.contactsReady = false;
    }

    // ---- the account

    public final Session getSession() {
        return this.session;
    }

    public final Session getAccount() {
        return this.session;
    }

    public final Session getConnection() {
        return this.session;
    }

    public final Session getOwner() {
        return this.session;
    }

    public final Session getOptions() {
        return this.session;
    }

    public final AccountSettings getAccountSettings() {
        return this.accountSettings;
    }

    public final AccountSettings getStore() {
        return this.accountSettings;
    }

    public final AppSettings getSettings() {
        return AppSettings.forAccount(this.id);
    }

    public final SyncHandler getHandler() {
        SessionHandler handler = this.session.getHandler();
        // The cast expects the session's handler to be a SyncHandler and throws ClassCastException
        // otherwise.
        return handler != null ? (SyncHandler) handler : NO_HANDLER;
    }

    public final EventDispatcher getEvents() {
        return this.session.getEvents();
    }

    public final EventSource getEventSource() {
        return this.eventSource;
    }

    public final AbstractItemManager getConversations() {
        return this.session.getProcessor();
    }

    public final List getRecentList() {
        return this.recentList;
    }

    public final TransportMonitor getTransport() {
        return this.session.getTransportMonitor();
    }

    public final ContactController getContactController() {
        // Built on first use and then reused.
        if (this.contactController == null) {
            this.contactController = new ContactController(this);
        }
        return this.contactController;
    }

    public final ResourceNode findContact(String name) {
        return this.session.findContact(name);
    }

    public final ResourceNode getUser() {
        return this.session.getSelf();
    }

    public final ItemInfo getInfo() {
        return this.session.getSelf();
    }

    public final String getUserId() {
        return this.id;
    }

    public final java.io.File getCacheDir() {
        // Folder name is the id plus ".files", e.g. "bob.files"; AttachmentFiles.getFile builds
        // the same name from the account id.
        return StorageFiles.getFile(this.id + ".files");
    }

    public final String getProfile() {
        return this.id;
    }

    public final int getVersion() {
        return this.session.getProtocolVersion();
    }

    public final SessionCache getSessionCache() {
        return this.sessionCache;
    }

    public final ContactMessenger getMessenger() {
        // A new messenger wraps the session on every call.
        return new ContactMessenger(this.session);
    }

    public final StatusRequestSender getRequestSender() {
        return this.session.getRequestSender();
    }

    public final PresenceUpdater getPresence() {
        return this.session.getPresence();
    }

    public final String getStatusText() {
        // Null unless the status handler is a StatusController.
        return this.statusHandler instanceof StatusController ? ((StatusController) this.statusHandler).getStatusText() : null;
    }

    public final List getPendingChanges() {
        return this.pendingChanges;
    }

    // ---- state

    public final boolean isNew() {
        return this.accountSettings.isNew();
    }

    public final boolean isPending() {
        // True only while changes wait and the account is idle.
        return !this.pendingChanges.isEmpty() && this.state == STATE_IDLE;
    }

    public final boolean isSigningIn() {
        return this.state == STATE_SIGNING_IN;
    }

    public final boolean isOnline() {
        return this.state == STATE_IDLE;
    }

    public final boolean isConnected() {
        // All three must hold: signed-in state, a connection object, and that connection reporting
        // itself connected.
        return this.state == STATE_SIGNED_IN && this.connection != null && this.connection.isConnected();
    }

    public final boolean isReady() {
        return this.isConnected() && this.contactsReady;
    }

    public final boolean isContactsReady() {
        return this.contactsReady;
    }

    public final boolean isActive() {
        return this.state != STATE_IDLE;
    }

    public final boolean isRunning() {
        return this.state != STATE_IDLE;
    }

    public final boolean isAlive() {
        return this.alive;
    }

    public final boolean isEnabled() {
        return this.accountSettings.enabledOption.isEnabled();
    }

    public final void prepare() {
        // Queued changes are saved before the sign-in request, and the state is moved to signing
        // in before the request goes out.
        this.commit();
        this.state = STATE_SIGNING_IN;
        this.contactsReady = false;
        this.session.send(TransportKind.SIGN_IN);
    }

    public final void commit() {
        synchronized (this.pendingChanges) {
            // Removing from index 0 saves changes first in, first out; the loop ends when the list
            // is empty.
            while (!this.pendingChanges.isEmpty()) {
                this.accountSettings.save((PendingChange) this.pendingChanges.remove(0));
            }
        }
    }

    public final void dispatchEvent(TransportKind kind, Object source, Object payload) {
        // Connecting, connected and login steps all count as signing in.
        if (kind == TransportKind.CONNECTING || kind == TransportKind.CONNECTED || kind == TransportKind.LOGIN) {
            this.state = STATE_SIGNING_IN;
        } else if (kind == TransportKind.SIGNED_IN) {
            this.state = STATE_SIGNED_IN;
            // The connection is taken from the session only on SIGNED_IN, then the session cache
            // is started.
            this.connection = this.session.getConnection();
            this.sessionCache.onStart();
        } else if (kind == TransportKind.SIGNED_OUT || kind == TransportKind.OFFLINE || kind == TransportKind.ERROR) {
            this.state = STATE_IDLE;
            this.sessionCache.onStop();
        }
        // Listeners are notified after the state changes, so they already see the new state; every
        // kind is fired, including ones that change nothing.
        this.eventSource.fire(kind, source, payload);
    }

    public final void reportIdleTime(int idleSeconds) {
        this.session.getPresence().updateIdle(idleSeconds);
    }

    public final Runnable getRefreshTask() {
        return this.refreshTask;
    }

    public final void setStatus(PresenceStatus status) {
        this.accountSettings.statusOption.setValue(status.getLabel());
    }

    public final void dispose() {
        // Only the alive flag, the tracker registration and a sign-out request change here; state
        // itself changes only through dispatchEvent or onSignedOut.
        this.alive = false;
        ActivityTracker.removeListener(this.idleTracker);
        this.session.send(TransportKind.SIGN_OUT);
    }

    @Override
    public String toString() {
        // For example "bob[2]" for a signed-in account with id "bob".
        return this.id + "[" + this.state + "]";
    }
}
