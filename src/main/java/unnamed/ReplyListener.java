package unnamed;

/**
 * Hears the server's reply to the answer of the challenge: an error means
 * the password was refused (the account's listeners are asked to get it
 * again: REAUTH, with the error) and the session ends, so that it does not
 * sign in again with the same password; otherwise the account is signed in and the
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
            session.getEventDispatcher().dispatchStateWith(TransportKind.ERROR, NetworkState.REAUTH,
                    new AuthException(String.valueOf(reply.getError()), reply.getArguments(), null, String.valueOf(reply)));
            session.send(TransportKind.SIGN_OUT);
        } else {
            this.handler.sendInitialState();
        }
    }
}
