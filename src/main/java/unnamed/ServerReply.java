package unnamed;

/**
 * The reply that goes with a request of the server.
 */
public class ServerReply {
}
