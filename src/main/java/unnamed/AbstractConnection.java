/*
 * Base connection that owns a protocol handler, a registry of sent messages and a reporter.
 * sendMessage numbers each message, registers it and passes it to sendPacket, which counts the
 * send on the rate limiter and hands it to the protocol; neither sends anything unless the
 * protocol is CONNECTED. reconnect moves the handler to CONNECTING and starts a background task,
 * while disconnect closes the handler and then the registry, and each close clears its field.
 * reconnect, closeProtocol and isConnected lock on the instance, and subclasses supply the event
 * callbacks.
 */
package unnamed;

public abstract class AbstractConnection
{
    protected Session context;
    protected ProtocolHandler protocol;
    /**
     * Starts at 1 and is post-incremented once per message sent while connected, so three such
     * sends carry counts 1, 2 and 3; a message dropped while disconnected does not consume a
     * count.
     */
    private int sequenceCounter;
    private ErrorTracker writeQueue;
    private ErrorTracker readQueue;
    protected final ErrorTracker logSink;
    private RateLimiter keepAliveTimer;
    protected SyncReporter reporter;
    /**
     * Set to null by closeHandler, so every use in this class checks for null first.
     */
    protected EntryRegistry registry;
    
    /**
     * The trackers and limiter are created before the null checks; initProtocol runs last because
     * it needs context to create the reporter and hands this connection to the new protocol
     * handler.
     */
    protected AbstractConnection(final Session context, final ConnectionConfig connectData) {
        this.sequenceCounter = 1;
        this.writeQueue = new ErrorTracker(StringResources.translate(""));
        this.readQueue = new ErrorTracker(StringResources.translate(""));
        this.logSink = new ErrorTracker(StringResources.translate(""));
        this.keepAliveTimer = new RateLimiter();
        if (context == null) {
            throw new NullPointerException(StringResources.translate(""));
        }
        if (connectData == null) {
            throw new NullPointerException(StringResources.translate(""));
        }
        this.context = context;
        this.registry = new ConnectionEntryRegistry(this);
        this.initProtocol(connectData);
    }
    
    public final Session getContext() {
        return this.context;
    }
    
    public final ProtocolHandler getProtocol() {
        return this.protocol;
    }
    
    /**
     * The reporter is created first so the same instance can be given to the chosen handler; the
     * feature flag is read on every call, and the handler receives the connect data and reporter
     * only after it is constructed.
     */
    protected final void initProtocol(final ConnectionConfig connectData) {
        this.reporter = this.context.createReporter(connectData);
        if (FeatureFlags.alternateProtocol.isEnabled()) {
            this.protocol = new AlternateProtocolHandler(this.context, this);
        }
        else {
            this.protocol = new StandardProtocolHandler(this.context, this);
        }
        this.protocol.setConnectData(connectData);
        this.protocol.setReporter(this.reporter);
    }
    
    /**
     * Delegates to the current protocol, so it throws NullPointerException once closeProtocol has
     * released the handler.
     */
    public final MessageCodec getState() {
        return this.protocol.getCodec();
    }
    
    public final void sendRequest(final Envelope envelope) {
        this.sendMessage(envelope.build());
    }
    
    public final void sendRequestWith(final Envelope envelope, final TimeoutTimer timeout) {
        this.sendMessage(envelope.buildWithTimeout(timeout));
    }
    
    /**
     * A null message throws even when disconnected; otherwise the message is numbered, added to
     * the registry if one exists and sent, or silently dropped when not connected.
     */
    public final void sendMessage(final CountedTarget msg) {
        if (msg == null) {
            throw new NullPointerException(StringResources.translate(""));
        }
        if (this.isConnected()) {
            msg.setCount(this.sequenceCounter++);
            if (this.registry != null) {
                this.registry.addEntry(msg);
            }
            this.sendPacket(msg);
        }
    }
    
    /**
     * Unlike sendMessage, this neither numbers nor registers the payload; the connected test is
     * repeated because the method is public and can be called directly.
     */
    public void sendPacket(final Payload payload) {
        if (this.isConnected()) {
            this.keepAliveTimer.recordEvent();
            this.protocol.send(payload);
        }
    }
    
    /**
     * The whole attempt runs under the instance lock. With no protocol it only reports a
     * diagnostic; otherwise it moves the protocol to CONNECTING and starts a
     * ConnectionReconnectTask on a new thread, unless a check or call throws, in which case it
     * reports the failure with details and starts nothing.
     */
    public void reconnect(final String reason) {
        synchronized (this) {
            if (this.protocol == null) {
                Diagnostics.report(StringResources.translate(""));
            }
            else {
                try {
                    if (this.context == null) {
                        throw new NullPointerException(StringResources.translate(""));
                    }
                    if (this.context.getTransportMonitor() == null) {
                        throw new NullPointerException(StringResources.translate(""));
                    }
                    // For a CommandContext, a refusal from canReconnect ends the attempt with the
                    // state unchanged and no thread started.
                    if (this instanceof CommandContext) {
                        if (!this.context.canReconnect()) {
                            return;
                        }
                    }
                    if (this instanceof CommandContext) {
                        if (this.protocol == null) {
                            this.readQueue.throwError(StringResources.translate(""));
                        }
                        // A CommandContext also points the transport monitor at GATEWAY using the
                        // protocol's current address before the state changes.
                        this.context.getTransportMonitor().setTransport(TransportKind.GATEWAY, this.protocol.getAddress());
                    }
                    if (this.protocol == null) {
                        this.readQueue.throwError(StringResources.translate(""));
                    }
                    this.protocol.setState(ConnectionState.CONNECTING, StringResources.translate(""));
                    if (this.context == null) {
                        throw new NullPointerException(StringResources.translate(""));
                    }
                    if (this.context.getTransportMonitor() == null) {
                        throw new NullPointerException(StringResources.translate(""));
                    }
                }
                catch (Exception e) {
                    // Each detail is added in its own try so that a null context or a throwing
                    // toString loses only that line and the report is still sent.
                    final LogBuilder err = new LogBuilder((byte) 0);
                    try {
                        err.addLine(StringResources.translate("") + this.context);
                    }
                    catch (Throwable t) {}
                    try {
                        err.addLine(StringResources.translate("") + this.context.getTransportMonitor());
                    }
                    catch (Throwable t) {}
                    try {
                        err.addLine(StringResources.translate("") + this.protocol);
                    }
                    catch (Throwable t) {}
                    ErrorReporter.reportErrorWithDetails(StringResources.translate(""), e, err.toString());
                    return;
                }
                new Exception(StringResources.translate("") + System.currentTimeMillis());
                // The thread is started while the lock is still held, and its name includes the
                // protocol's address.
                ThreadUtil.startThread(StringResources.translate(""), StringResources.translate("") + this.protocol.getAddress(), new ConnectionReconnectTask(this, reason));
            }
        }
    }
    
    /**
     * The protocol is closed first, so closeProtocol can still flush the registry before
     * closeHandler destroys it.
     */
    public final void disconnect(final String reason) {
        this.closeProtocol(reason);
        this.closeHandler(reason);
    }
    
    /**
     * INITIAL or DISCONNECTED needs no close and CONNECTING or CONNECTED is closed with the
     * reason; in both cases readQueue.recordError() is called and the handler is dropped. Any
     * other state prints a stack trace and keeps the handler. The registry is flushed in all three
     * cases, and an exception is reported with the reason and whether protocol and reporter were
     * present.
     */
    public void closeProtocol(final String reason) {
        synchronized (this) {
            this.trace(StringResources.translate("") + reason);
            if (this.protocol == null) {
                this.trace(StringResources.translate(""));
            }
            else {
                try {
                    boolean doRelease = true;
                    if (this.protocol.isInState(ConnectionState.INITIAL) || this.protocol.isInState(ConnectionState.DISCONNECTED)) {
                        this.trace(StringResources.translate(""));
                    }
                    else if (this.protocol.isInState(ConnectionState.CONNECTING) || this.protocol.isInState(ConnectionState.CONNECTED)) {
                        this.trace(StringResources.translate("") + this.protocol.describeState());
                        this.protocol.close(reason);
                    }
                    else {
                        new IllegalStateException(StringResources.translate("") + this.protocol.currentState() + StringResources.translate("") + reason).printStackTrace();
                        doRelease = false;
                    }
                    if (doRelease) {
                        this.readQueue.recordError();
                        this.protocol = null;
                    }
                    if (this.registry != null) {
                        this.registry.flushAll();
                    }
                }
                catch (Exception e) {
                    ErrorReporter.reportError(StringResources.translate("") + reason + ", " + (this.protocol != null) + ", " + (this.reporter != null), e);
                }
                this.trace(StringResources.translate(""));
            }
        }
    }
    
    /**
     * Not synchronized. The registry is destroyed, writeQueue.recordError() is called and the
     * field is cleared, so a second call only traces the reason; if destroy throws, the field
     * keeps its value and appears in the report.
     */
    public void closeHandler(final String reason) {
        try {
            this.trace(StringResources.translate("") + reason);
            if (this.registry != null) {
                this.registry.destroy();
                this.writeQueue.recordError();
                this.registry = null;
            }
        }
        catch (Exception e) {
            ErrorReporter.reportError(StringResources.translate("") + this.registry, e);
        }
    }
    
    /**
     * Abstract callbacks supplied by subclasses; no method of this class calls any of them.
     */
    protected abstract void onConnected();
    
    public abstract void onMessage(AuthRequest request);
    
    public abstract void onResponse(AuthRequest request, Envelope envelope);
    
    public abstract void onError(Exception error);
    
    public abstract void onFailure(Exception error);
    
    public abstract void onSessionStart(AuthRequest request, MessageDetails details);
    
    public abstract void onNotice(AuthRequest request, String message);
    
    /**
     * Null requests throw. Only a tracked request on a CONNECTED protocol is considered; it
     * returns the registry's removeEntry result, or false after writeQueue.report() when the
     * registry has been cleared, and false in every other case.
     */
    public final boolean sendIfReady(final AuthRequest request, final String reason) {
        boolean result = false;
        if (request == null) {
            throw new NullPointerException(StringResources.translate(""));
        }
        if (request.isTracked() && this.protocol != null && this.protocol.isInState(ConnectionState.CONNECTED)) {
            if (this.registry == null) {
                this.writeQueue.report();
            }
            else {
                result = this.registry.removeEntry(request, reason);
            }
        }
        return result;
    }
    
    /**
     * Prefixes every message with this connection's toString so lines from several connections can
     * be told apart.
     */
    protected final void trace(final String message) {
        AppLogger.instance.log(this + " " + message);
    }
    
    /**
     * Locks on the instance, the same monitor held by reconnect and closeProtocol while they
     * change the handler's state or release it.
     */
    public final boolean isConnected() {
        synchronized (this) {
            return this.protocol != null && this.protocol.isInState(ConnectionState.CONNECTED);
        }
    }
    
    /**
     * Forwards to reporter.reportStart only when a reporter exists and its isCancelled() returns
     * true; otherwise the message is discarded.
     */
    public final void logDebug(final String msg) {
        if (this.reporter != null && this.reporter.isCancelled()) {
            this.reporter.reportStart(msg);
        }
    }
    
    /**
     * Same condition as logDebug, forwarding to reportProgress.
     */
    public final void logWarn(final String msg) {
        if (this.reporter != null && this.reporter.isCancelled()) {
            this.reporter.reportProgress(msg);
        }
    }
    
    /**
     * Always traces the message, then forwards it to reportError under the same condition as
     * logDebug.
     */
    public final void logInfo(final String msg) {
        this.trace(msg);
        if (this.reporter != null && this.reporter.isCancelled()) {
            this.reporter.reportError(msg);
        }
    }
}
