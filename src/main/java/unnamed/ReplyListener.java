package unnamed;

/**
 * Hears the server's reply to the answer of the challenge: an error means
 * the password was refused; otherwise the account is signed in and the
 * handler sends the initial state.
 */
final class ReplyListener extends TimeoutTimer {

    private final BaseSessionHandler handler;

    ReplyListener(BaseSessionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onEvent(AuthRequest reply) {
        Session session = this.handler.session;
        if (session == null) {
            return;
        }
        if (reply.getError() != -1) {
            session.getEventDispatcher().dispatchStateWith(TransportKind.ERROR, NetworkState.INVALID, reply);
        } else {
            this.handler.sendInitialState();
        }
    }
}
