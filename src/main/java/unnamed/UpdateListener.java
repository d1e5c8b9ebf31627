/*
 * Applies a successful AuthRequest reply to the self ItemInfo. A reply is ignored when the handler
 * has no session or getError is not -1. Otherwise the first argument is decoded and parsed as a
 * PresenceStatus and stored on self, then STATUS and ICON item events are sent through the
 * session's dispatcher as the two constructor flags select.
 */
package unnamed;

final class UpdateListener extends TimeoutTimer {

    private final BaseSessionHandler handler;
    private final boolean stateChanged;
    private final ItemInfo self;
    private final boolean avatarChanged;

    UpdateListener(BaseSessionHandler handler, boolean stateChanged, ItemInfo self, boolean avatarChanged) {
        this.handler = handler;
        this.stateChanged = stateChanged;
        this.self = self;
        this.avatarChanged = avatarChanged;
    }

    @Override
    public final void onEvent(AuthRequest reply) {
        Session session = this.handler.session;
        // -1 is taken as no error; any other code drops the reply without changing state.
        if (session == null || reply.getError() != -1) {
            return;
        }
        PresenceStatus state = PresenceStatus.parse(Encoder.decode(reply.getArg(0)), null);
        // An unparsed status leaves self unchanged, but a STATUS event may still be sent with the
        // old state.
        if (state != null) {
            this.self.setState(state);
        }
        if (this.stateChanged) {
            session.getEventDispatcher().dispatchItemWith(session.getSelf(), ItemKind.STATUS, this.self.getState());
        }
        if (this.avatarChanged) {
            session.getEventDispatcher().dispatchItem(session.getSelf(), ItemKind.ICON);
        }
    }
}
