package im.mercury.android.msn.convo;

import unnamed.AppContext;
import unnamed.ResourceNode;
import unnamed.TextMessage;

public class Conversation extends ConversationHandle {

  private TextMessage lastMessage;

  public Conversation(AppContext account, ResourceNode contact) {
    super(account, contact);
  }

  public final TextMessage getLastMessage() {
    return lastMessage;
  }
}
