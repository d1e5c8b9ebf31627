/*
 * Adapts an AppContext to the Session base class: settings and account id are read straight from
 * the owner, and each factory override builds a new collaborator bound to this session, the owner,
 * or both.
 */
package unnamed;

final class ChatSessionBridge extends Session {

    private AppContext owner;

    ChatSessionBridge(AppContext owner, Host host) {
        super(host);
        this.owner = owner;
    }

    private im.mercury.android.msn.convo.ConversationManager createConvoTask() {
        return new im.mercury.android.msn.convo.ConversationManager(this.owner, this);
    }

    @Override
    public final AccountSettings getSettings() {
        return this.owner.getAccountSettings();
    }

    @Override
    public final String getAccountId() {
        return this.owner.getUserId();
    }

    @Override
    public final ChatStateListener createHandler() {
        // The new StatusController is also stored in the owner's statusHandler field, so each call
        // replaces the one the owner holds.
        return this.owner.statusHandler = new StatusController(this.owner);
    }

    @Override
    public final ConnectionOwner createLoader(ItemSpec spec) {
        return new ConnectionOwner(this, spec);
    }

    @Override
    public final ConnectionOwner createLoaderWithSource(ResourceNode node, Group group) {
        return new ConnectionOwner(this, node, group);
    }

    @Override
    public final AbstractItemManager createProcessor() {
        // The ConversationManager receives both the owner and this session.
        return this.createConvoTask();
    }

    @Override
    public final ResponseParser createResponseParser() {
        return new ChatResponseParser();
    }

    @Override
    public final Encoder createEncoder() {
        return new ChatEncoder(this.owner);
    }
}
