/*
 * A conversation that also remembers its most recent message as a TextMessage. The TextMessage is
 * rebuilt from each ConvoMessage added to the history and dropped when the history is cleared.
 */
package im.mercury.android.msn.convo;

import unnamed.AppContext;
import unnamed.ConvoMessage;
import unnamed.ResourceNode;
import unnamed.TextMessage;
import unnamed.ViewItem;

public class Conversation extends ConversationHandle {

  private TextMessage lastMessage;

  public Conversation(AppContext account, ResourceNode contact) {
    super(account, contact);
  }

  public final TextMessage getLastMessage() {
    return lastMessage;
  }

  @Override
  public final void addItem(ViewItem item) {
    if (item instanceof ConvoMessage) {
      // A new TextMessage with only the text and timestamp is built for each message, rather than
      // keeping the history item itself.
      TextMessage message = new TextMessage("message");
      message.setText(String.valueOf(((ConvoMessage) item).getText()));
      message.setDate(((ConvoMessage) item).getTimestamp());
      lastMessage = message;
    }
    // The parent still stores every item; items that are not messages leave lastMessage unchanged.
    super.addItem(item);
  }

  @Override
  public final void clearHistory() {
    lastMessage = null;
    super.clearHistory();
  }
}
