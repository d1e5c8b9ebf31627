package unnamed;

/** Listens for changes in contact presence. */
final class ContactPresenceListener extends ExpiringKeySet {

  private ItemSpec conversation;

  ContactPresenceListener(ItemSpec conversation) {
    this.conversation = conversation;
  }

  @Override public final void onStateChanged(final ResourceNode contact, final boolean isPresent) {
    if (isPresent) {
      conversation.fireContact(contact, FrameType.CONTACT_ADDED);
    }
    else {
      conversation.fireContact(contact, FrameType.CONTACT_REMOVED);
    }
  }
}
