package unnamed;

/**
 * Presence update built from optional fields. Each update registers itself on the handler as the
 * current updater. send builds an element from the non-null fields, applies the state locally, and
 * sends the message only when the platform is connected.
 */
public final class StatusUpdate {

    private final MessageHandler handler;
    private final ItemInfo self;

    public String sessionId;
    public String password;
    public String authHash;
    public PresenceStatus state;
    public String data;

    public StatusUpdate(MessageHandler handler, ItemInfo self) {
        this.handler = handler;
        this.self = self;
        // The state starts as the item's current state.
        this.state = self.getState();
        // Only the first update for a handler registers itself here. send registers whichever
        // update is sent last.
        if (handler.statusUpdater == null) {
            handler.statusUpdater = this;
        }
    }

    /**
     * Builds the copy through the constructor, so the copy never replaces an existing updater
     * before it is sent.
     */
    public final StatusUpdate copy() {
        StatusUpdate update = new StatusUpdate(this.handler, this.self);
        update.sessionId = this.sessionId;
        update.password = this.password;
        update.authHash = this.authHash;
        update.state = this.state;
        update.data = this.data;
        return update;
    }

    public final void send() {
        XmlElement element = new XmlElement(StringResources.translate(""));
        addValue(element, this.sessionId);
        addValue(element, this.password);
        addValue(element, this.authHash);
        // Null fields produce no child, so an update with only a state set produces one child.
        addValue(element, this.state == null ? null : this.state.getLabel());
        addValue(element, this.data);
        this.handler.statusUpdater = this;
        if (this.state != null) {
            // The local state changes even when nothing can be sent.
            this.self.setState(this.state);
        }
        // When there is no connection, the message is not sent and is not queued.
        if (this.handler.platform != null && this.handler.platform.isConnected()) {
            this.handler.platform.send(new PresenceMessage(element));
        }
    }

    private static void addValue(XmlElement element, String value) {
        if (value != null) {
            element.addChild(StringResources.translate("")).setText(value);
        }
    }
}
