package unnamed;

/**
 * The encoder of the app's sessions (see ChatSessionBridge.createEncoder).
 */
final class ChatEncoder extends Encoder {

    private final AppContext owner;

    ChatEncoder(AppContext owner) {
        this.owner = owner;
    }
}
