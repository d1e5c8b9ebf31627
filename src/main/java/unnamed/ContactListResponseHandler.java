/*
 * Timed handler that reads command responses for a conversation. It adds each listed contact as a
 * member, copying its attribute and timestamp, and on a matching reply it clears the conversation
 * and ends the timer.
 */
package unnamed;

/** Handles the responses that fill in the members of a conversation. */
final class ContactListResponseHandler extends TimeoutTimer {

  private ItemSpec conversation;

  ContactListResponseHandler(ItemSpec conversation) {
    this.conversation = conversation;
  }

  @Override public final void onEvent(AuthRequest command) {
    // Without an account, the handler records "3" in the error log and throws before it reads the
    // command.
    if (conversation.account == null) {
      conversation.errorLog.record("3");
      throw new NullPointerException(Resources.s(""));
    }

    if (command.matches(Resources.s(""))) {
      // An entry whose third field contains a semicolon is ignored.
      if (command.getString(2).contains(";")) {
        return;
      }

      ResourceNode contact = conversation.session.findContact(command.getString(2));
      conversation.addMember(contact);

      // The attribute from field 3 is set only if the contact lacks it, and only then is a
      // name-set event posted.
      if (command.size() > 3 && !contact.hasAttribute(command.getToken(3))) {
        contact.setAttribute(command.getToken(3));
        conversation.session.getEvents().postWithArg(contact, ItemKind.CONTACT_NAME_SET, contact.getDisplayName());
      }

      if (command.size() > 4) {
        // From protocol version 16 on, field 4 is parsed as a timestamp; older versions send it as
        // a long.
        if (conversation.session.getProtocolVersion() >= 16) {
          contact.setTimestamp(command.getTimestamp(4));
        }
        else {
          contact.setTimestamp(command.getLong(4));
        }
      }
    }

    if (command.matches(Resources.s("")) && command.matchesAt(0, Resources.s(""))) {
      conversation.clearConversation();
      setFinite();
    }

    if (command.matches(Resources.s(""))) {
      conversation.setStatus(Resources.s(""));
    }
  }

}
