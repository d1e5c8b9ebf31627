/*
 * Turns presence changes from the expiring key set into contact-added or contact-removed frames
 * fired on the chat session.
 */
package unnamed;

/** Listens for changes in contact presence. */
final class ContactPresenceListener extends ExpiringKeySet {

  private ChatSession conversation;

  ContactPresenceListener(ChatSession conversation) {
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
