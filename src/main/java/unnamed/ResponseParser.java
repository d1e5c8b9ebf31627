package unnamed;

/**
 * Reads the replies of the server for a session (see Session.createResponseParser).
 */
public class ResponseParser {
}
