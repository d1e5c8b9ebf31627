/*
 * Ties one session to a server through the inherited protocol handler, and routes what the server
 * sends into a MessageHandler that is created on first use. The session creates this object on
 * sign-in and calls reconnect, which builds a protocol from the stored config when none exists.
 * onConnected then announces CONNECTED and sends the login. Incoming requests pass through
 * onMessage, which tries display, then action, then payload parsing. Failures close the protocol,
 * tell the session, and dispatch an error or retry state depending on the configured host and on
 * whether the session may reconnect.
 */
package unnamed;

public final class ServerConnection extends AbstractConnection implements CommandContext {

    /**
     * Replaced only by redirect, under the lock. reconnect reads it when building a protocol, and
     * onFailure reads its host.
     */
    private ConnectionConfig config;
    /**
     * Created by the first getHandler call. signOut disposes it only if it was ever created.
     */
    private MessageHandler commandHandler;

    public ServerConnection(Session context, ConnectionConfig config) {
        super(context, config);
        this.config = config;
    }

    // ---- CommandContext

    @Override
    public final Session getSession() {
        return this.context;
    }

    @Override
    public final void send(CountedTarget message) {
        this.sendMessage(message);
    }

    @Override
    public final void disconnect() {
        this.disconnect("");
    }

    @Override
    public final StreamWriter getWriter() {
        // The field is read once, so the null check and the call use the same handler even if
        // protocol changes in between.
        ProtocolHandler current = this.protocol;
        return current == null ? null : current.getWriter();
    }

    // ---- the session's side

    public final synchronized SessionHandler getHandler() {
        if (this.commandHandler == null) {
            this.commandHandler = new MessageHandler(this);
        }
        return this.commandHandler;
    }

    /**
     * Creates the handler if needed before asking it for its protocol type.
     */
    public final CommandGroup getCommandGroup() {
        return this.getHandler().getProtocolType();
    }

    /**
     * With no protocol yet, or after it is dropped, this reports DISCONNECTED rather than failing.
     */
    public final ConnectionState getStatus() {
        ProtocolHandler current = this.protocol;
        return current == null ? ConnectionState.DISCONNECTED : current.currentState();
    }

    /**
     * Counts both CONNECTING and CONNECTED as open; Session.send uses this to ignore a sign-in
     * while one is already under way.
     */
    public final boolean isOpen() {
        ProtocolHandler current = this.protocol;
        return current != null && (current.isInState(ConnectionState.CONNECTING) || current.isInState(ConnectionState.CONNECTED));
    }

    @Override
    public void reconnect(String reason) {
        // The null check and initProtocol share the lock, so two reconnects cannot each build a
        // protocol.
        synchronized (this) {
            if (this.protocol == null) {
                this.initProtocol(this.config);
            }
        }
        // Called outside the lock. It runs whether or not a new protocol was just built.
        super.reconnect(reason);
    }

    public final String getRemoteAddress() {
        ProtocolHandler current = this.protocol;
        return current == null || current.getAddress() == null ? null : current.getAddress().toString();
    }

    /**
     * The order is close the current protocol, swap in the target config, then reconnect.
     * reconnect builds a new protocol from the stored config only when none is present.
     */
    public final void redirect(ConnectionConfig target, String reason) {
        this.closeProtocol(reason);
        synchronized (this) {
            this.config = target;
        }
        this.reconnect(reason);
    }

    /**
     * Disconnects first, then disposes the handler. A handler that was never created is not built
     * just to dispose it.
     */
    public final void signOut() {
        this.disconnect("");
        if (this.commandHandler != null) {
            this.commandHandler.dispose();
        }
    }

    // ---- what the protocol handler hands on

    @Override
    protected final void onConnected() {
        // The CONNECTED state is dispatched before the login goes out. getHandler creates the
        // handler here if nothing has asked for it yet.
        this.context.getEventDispatcher().dispatchState(TransportKind.CONNECTED);
        this.getHandler().sendLogin();
    }

    @Override
    public final void onMessage(AuthRequest request) {
        // Every request is counted and traced before any routing, including ones that are dropped
        // later.
        this.context.messageCount++;
        this.context.trace.addLine(String.valueOf(request));
        String text = request.getText();
        this.sendIfReady(request, text);
        SessionHandler handler = this.getHandler();
        // A request with no text is treated as a command and is not tried as display or action.
        if (text == null) {
            handler.handleCommand(request);
        } else if (!handler.handleDisplay(request, text) && !handler.handleAction(request, MessageDetails.parse(text))) {
            this.onResponse(request, this.getState().parseMessage(request.getPayload(), request));
        }
    }

    @Override
    public final void onResponse(AuthRequest request, Envelope envelope) {
        this.getHandler().handleRequest(request, envelope);
    }

    @Override
    public final void onSessionStart(AuthRequest request, MessageDetails details) {
        // Unlike onMessage, there is no fallback here; the handler's result is ignored.
        this.getHandler().handleAction(request, details);
    }

    @Override
    public final void onNotice(AuthRequest request, String message) {
        this.getHandler().handleDisplay(request, message);
    }

    @Override
    public final void onError(Exception error) {
        // Errors and failures share one path.
        this.onFailure(error);
    }

    @Override
    public final void onFailure(Exception error) {
        // The protocol is closed with the error text as the reason. onClosed clears the session's
        // loggedIn flag only if this is still its current connection.
        this.closeProtocol(String.valueOf(error));
        this.context.onClosed(this);
        if (this.config.getHost() == null) {
            // no server is set (messaging.host): the sign-in fails, there is nothing to try again
            this.context.getEventDispatcher().dispatchStateWith(TransportKind.ERROR, NetworkState.ERROR, error);
        } else if (this.context.canReconnect()) {
            // The session is still active and not closed, so it waits to retry: CONNECTION_LOST
            // and then RETRY_WAIT both carry RETRY.
            this.context.getEventDispatcher().dispatchStateWith(TransportKind.CONNECTION_LOST, NetworkState.RETRY, error);
            this.context.getEventDispatcher().dispatchStateWith(TransportKind.RETRY_WAIT, NetworkState.RETRY, error);
        } else {
            // The session was signed out or never made active, so the failure is final and
            // reported with UNAVAILABLE.
            this.context.getEventDispatcher().dispatchStateWith(TransportKind.ERROR, NetworkState.UNAVAILABLE, error);
        }
    }
}
