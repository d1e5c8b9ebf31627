package im.mercury.android.msn.convo;

import java.text.DateFormat;
import java.util.Date;

import unnamed.AppContext;
import unnamed.ContactManager;
import unnamed.ResourceNode;
import unnamed.TempContact;

/**
 * A conversation of one account with a contact, as the lists and the conversation screen see it.
 */
public class ConversationHandle extends ContactManager {

  private final AppContext account;
  private final ResourceNode contact;
  private final TempContact listItem;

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

  public final void clearHistory() {
    unreadCount = 0;
    update();
  }

  @Override
  public String toString() {
    return String.valueOf(contact);
  }
}
