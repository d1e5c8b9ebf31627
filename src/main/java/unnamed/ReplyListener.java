/*
 * Handles the reply to an authentication request. An error code other than -1 dispatches a
 * reauthentication error and signs out, while -1 lets the handler send its initial state.
 */
package unnamed;

final class ReplyListener extends TimeoutTimer {

    private final BaseSessionHandler handler;

    ReplyListener(BaseSessionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onEvent(AuthRequest reply) {
        Session session = this.handler.session;
        // Does nothing once the handler no longer has a session.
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
