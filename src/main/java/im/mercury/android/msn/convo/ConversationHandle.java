/*
 * State of one chat with one contact. It keeps the message history under its own lock, a
 * last-activity time, and a ChatSession that is told about every update. Incoming entries become
 * ConvoMessages through addItem, which marks consecutive messages from the same sender as
 * continuations. Registering moves the contact to the end of the account's recent list, and
 * dismissing removes this handle from the account's conversations.
 */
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
import unnamed.ConversationItem;
import unnamed.TransportKind;
import unnamed.ViewItem;

public class ConversationHandle extends ContactManager {

  private final AppContext account;
  public final ResourceNode contact;
  private final ConversationItem listItem;
  /**
   * Guarded by its own monitor; readers get copies from getHistory.
   */
  private final List history = new ArrayList();
  /**
   * Starts at creation time, so a new handle does not count as idle.
   */
  private long lastActivity = System.currentTimeMillis();
  /**
   * When set, this session is notified from update.
   */
  public ChatSession chat;

  public ConversationHandle(AppContext account, ResourceNode contact) {
    this.account = account;
    this.contact = contact;
    this.listItem = new ConversationItem(this);
  }

  /**
   * Returns an empty string for null; otherwise a short, locale-dependent time with no date.
   */
  public static String formatTime(Date date) {
    if (date == null)
      return "";
    return DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
  }

  /**
   * Returns an empty string for null; otherwise a short date followed by a short time.
   */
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

  public final ConversationItem getListItem() {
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

  @Override
  public void onRegistered() {
    super.onRegistered();
    List recent = account.getRecentList();
    // Locks the shared recent list so the remove and add happen as one step. A contact already in
    // the list moves to the end instead of appearing twice.
    synchronized (recent) {
      recent.remove(contact);
      recent.add(contact);
    }
  }

  public void clearHistory() {
    synchronized (history) {
      history.clear();
    }
    // Resetting the inherited unread count, then calling update, refreshes the state and tells any
    // attached chat.
    unreadCount = 0;
    update();
  }

  public final List getHistory() {
    synchronized (history) {
      return new ArrayList(history);
    }
  }

  public void addItem(ViewItem item) {
    synchronized (history) {
      // Runs only when both the new item and the current last item are ConvoMessages. Senders are
      // compared with ==, so two messages in a row from the same sender object make the second a
      // continuation. A non-message item between them skips the check.
      if (item instanceof ConvoMessage && !history.isEmpty() && history.get(history.size() - 1) instanceof ConvoMessage) {
        ConvoMessage message = (ConvoMessage) item;
        message.setContinuation(((ConvoMessage) history.get(history.size() - 1)).getSender() == message.getSender());
      }
      history.add(item);
    }
    // touch and update run after the lock is released, so chat.changed is never called while
    // history is held.
    touch();
    update();
  }

  @Override
  public void handleEntry(ContactEntry entry) {
    // Falls back to this conversation's contact when the entry has no sender of its own.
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

  public final boolean isIdle(long millis) {
    // True once at least millis have passed since the last touch; with 60000, a handle last
    // touched 61 seconds ago is idle.
    return System.currentTimeMillis() - lastActivity >= millis;
  }

  public final void post(TransportKind kind, NetworkState state) {
    // Only the CLOSED state has any effect, closing the conversation; the transport kind is not
    // used.
    if (state == NetworkState.CLOSED) {
      close();
    }
  }

  @Override
  public String toString() {
    return String.valueOf(contact);
  }
}
