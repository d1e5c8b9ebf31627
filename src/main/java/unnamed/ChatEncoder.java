package unnamed;

/**
 * The encoder of the app's sessions (see ChatSessionBridge.createEncoder).
 */
final class ChatEncoder extends Encoder {

    ChatEncoder(AppContext owner) {
    }
}
