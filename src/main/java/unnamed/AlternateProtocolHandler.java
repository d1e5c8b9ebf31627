package unnamed;

/**
 * The protocol handler chosen when the alternate protocol flag is on; it
 * reads and writes the same lines as the standard one.
 */
final class AlternateProtocolHandler extends StandardProtocolHandler {

    AlternateProtocolHandler(Session session, AbstractConnection owner) {
        super(session, owner);
    }
}
