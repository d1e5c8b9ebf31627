package unnamed;

/**
 * A request the server makes of the client.
 */
public class ServerRequest {
}
