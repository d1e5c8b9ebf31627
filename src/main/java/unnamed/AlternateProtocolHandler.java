/*
 * Protocol handler that adds nothing to StandardProtocolHandler beyond its constructor.
 */
package unnamed;

final class AlternateProtocolHandler extends StandardProtocolHandler {

    AlternateProtocolHandler(Session session, AbstractConnection owner) {
        super(session, owner);
    }
}
