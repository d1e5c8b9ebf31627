/*
 * Handles the reply to a login request, or its timeout, and reports failures through the session's
 * event dispatcher.
 */
package unnamed;

final class LoginListener extends TimeoutTimer {

    private final BaseSessionHandler handler;

    LoginListener(BaseSessionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onEvent(AuthRequest reply) {
        // The session is read on each call, so once the handler has none, late replies are
        // dropped.
        Session session = this.handler.session;
        if (session == null) {
            return;
        }
        // Any error code other than -1 marks the reply as failed, and the reply travels with the
        // INVALID state.
        if (reply.getError() != -1) {
            session.getEventDispatcher().dispatchStateWith(TransportKind.ERROR, NetworkState.INVALID, reply);
        } else {
            this.handler.processRequest(reply);
        }
    }

    @Override
    public final void onTimeout() {
        // A timeout is reported as UNAVAILABLE with no reply attached.
        Session session = this.handler.session;
        if (session != null) {
            session.getEventDispatcher().dispatchStateWith(TransportKind.ERROR, NetworkState.UNAVAILABLE);
        }
    }
}
