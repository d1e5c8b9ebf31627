/*
 * Encoder subclass for chats; its constructor ignores the given owner.
 */
package unnamed;

final class ChatEncoder extends Encoder {

    ChatEncoder(AppContext owner) {
    }
}
