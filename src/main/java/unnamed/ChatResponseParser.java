package unnamed;

/**
 * The reply parser of the app's sessions (see ChatSessionBridge.createResponseParser).
 */
final class ChatResponseParser extends ResponseParser {
}
