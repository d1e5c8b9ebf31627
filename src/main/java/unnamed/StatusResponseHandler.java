package unnamed;

/** Handles the response to a command about a contact of a conversation. */
final class StatusResponseHandler extends TimeoutTimer {

  private ItemSpec conversation;
  private ResourceNode contact;

  StatusResponseHandler(ItemSpec conversation, ResourceNode contact) {
    this.conversation = conversation;
    this.contact = contact;
  }

  @Override public final void onEvent(AuthRequest command) {
    if (command.matches(Resources.s(""))) {
      conversation.session.getEvents().postContact(contact, ItemKind.CONTACT_ACCEPTED);
      if (contact.equals(conversation.account.getAddress())) {
        conversation.setStatus(Resources.s(""));
      }
    }
    else if (contact.equals(conversation.account.getAddress())) {
      // The account's own name changed: announce it and rename the stored item
      String newName = command.getString(1);
      conversation.fire(conversation.account.getAddress(), FrameType.NAME_CHANGED, newName);
      conversation.session.getItems().renameItem(conversation.currentName, newName);
      conversation.currentName = newName;
    }
  }

}
