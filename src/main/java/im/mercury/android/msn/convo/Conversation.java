package im.mercury.android.msn.convo;

import unnamed.AppContext;
import unnamed.ResourceNode;
import unnamed.TextMessage;

/**
 * A conversation as the contact list's recent tab shows it: with its last message.
 * (The least the contact list needs; the conversation side writes it in full.)
 */
public class Conversation extends ConversationHandle {

  private TextMessage lastMessage;

  public Conversation(AppContext account, ResourceNode contact) {
    super(account, contact);
  }

  /** The last message sent or received, or null. */
  public final TextMessage getLastMessage() {
    return lastMessage;
  }
}
