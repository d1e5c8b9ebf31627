/*
 * Creates the account's Conversation objects for the store named conversations. The source is a
 * contact node, an incoming record whose envelope is resolved against the session, or a saved spec
 * whose address is resolved and whose data is then applied. Each path returns a Conversation, so
 * last-message tracking covers all of them.
 */
package im.mercury.android.msn.convo;

import unnamed.AbstractItemManager;
import unnamed.AppContext;
import unnamed.ContactManager;
import unnamed.FieldMode;
import unnamed.ItemSpec;
import unnamed.ItemStore;
import unnamed.MessageRecord;
import unnamed.ResourceNode;
import unnamed.Session;

public final class ConversationManager extends AbstractItemManager {

  private final AppContext account;
  private final Session session;

  public ConversationManager(AppContext account, Session session) {
    super(session, new ItemStore("conversations"));
    this.account = account;
    this.session = session;
  }

  @Override
  public final ContactManager createItem(ResourceNode node, boolean forced) {
    // The forced flag does not change what is built here.
    return new Conversation(account, node);
  }

  @Override
  public final ContactManager createItemFromRequest(MessageRecord record) {
    return new Conversation(account, record.getEnvelope().resolveNode(session));
  }

  @Override
  public final ContactManager createItemFromSpec(ItemSpec spec) {
    ContactManager item = new Conversation(account, session.resolveNode(String.valueOf(spec.getAddress()), FieldMode.DEFAULT));
    item.updateSpec(spec);
    return item;
  }
}
