package im.mercury.android.msn.convo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppContext;
import unnamed.ChatSession;
import unnamed.ContactEntry;
import unnamed.ContactManager;
import unnamed.ConvoMessage;
import unnamed.NetworkState;
import unnamed.ResourceNode;
import unnamed.TempContact;
import unnamed.TransportKind;
import unnamed.ViewItem;

/**
 * A conversation of one account with a contact, as the lists and the conversation screen see it.
 */
public class ConversationHandle extends ContactManager {

  private final AppContext account;
  public final ResourceNode contact;
  private final TempContact listItem;
  /** The messages and events of the conversation, oldest first. */
  private final List history = new ArrayList();
  private long lastActivity = System.currentTimeMillis();
  /** The chat of the screen that shows the conversation, or null. */
  public ChatSession chat;

  public ConversationHandle(AppContext account, ResourceNode contact) {
    this.account = account;
    this.contact = contact;
    this.listItem = new TempContact(this);
  }

  public static String formatTime(Date date) {
    if (date == null)
      return "";
    return DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
  }

  public static String formatDate(Date date) {
    if (date == null)
      return "";
    return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
  }

  public final AppContext getAccount() {
    return account;
  }

  public final ResourceNode getContact() {
    return contact;
  }

  public final TempContact getListItem() {
    return listItem;
  }

  @Override
  public String getKey() {
    return contact.getKey();
  }

  @Override
  public String getName() {
    return contact.getName();
  }

  @Override
  public String getAddress() {
    return contact.getAddress();
  }

  @Override
  public void dismiss() {
    super.dismiss();
    account.getConversations().remove(this);
  }

  /** The conversation is open: its contact is the account's most recent one. */
  @Override
  public void onRegistered() {
    super.onRegistered();
    List recent = account.getRecentList();
    synchronized (recent) {
      recent.remove(contact);
      recent.add(contact);
    }
  }

  public final void clearHistory() {
    synchronized (history) {
      history.clear();
    }
    unreadCount = 0;
    update();
  }

  public final List getHistory() {
    synchronized (history) {
      return new ArrayList(history);
    }
  }

  /** Adds a row to the conversation; a message that follows one of the same sender shows no header. */
  public final void addItem(ViewItem item) {
    synchronized (history) {
      if (item instanceof ConvoMessage && !history.isEmpty() && history.get(history.size() - 1) instanceof ConvoMessage) {
        ConvoMessage message = (ConvoMessage) item;
        message.setContinuation(((ConvoMessage) history.get(history.size() - 1)).getSender() == message.getSender());
      }
      history.add(item);
    }
    touch();
    update();
  }

  /** A message of the contact came in. */
  @Override
  public void handleEntry(ContactEntry entry) {
    addItem(new ConvoMessage(entry.getContact() != null ? entry.getContact() : contact, entry.getText(), entry.getDate(), false));
    super.handleEntry(entry);
  }

  @Override
  public void update() {
    super.update();
    if (chat != null) {
      chat.changed();
    }
  }

  public final void touch() {
    lastActivity = System.currentTimeMillis();
  }

  /** Whether nothing was said in the conversation for the given milliseconds. */
  public final boolean isIdle(long millis) {
    return System.currentTimeMillis() - lastActivity >= millis;
  }

  /** A state of the chat's connection: a closed one closes the conversation. */
  public final void post(TransportKind kind, NetworkState state) {
    if (state == NetworkState.CLOSED) {
      close();
    }
  }

  @Override
  public String toString() {
    return String.valueOf(contact);
  }
}
