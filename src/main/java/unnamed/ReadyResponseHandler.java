/*
 * On the expected reply, adds the account address to the conversation, plus the legacy address
 * from protocol 16 on; any other reply sets the status with the command's error.
 */
package unnamed;

/** Adds the account's addresses to the conversation when the expected response arrives. */
final class ReadyResponseHandler extends TimeoutTimer {

  private ItemSpec conversation;

  ReadyResponseHandler(ItemSpec conversation) {
    this.conversation = conversation;
  }

  @Override public final void onEvent(AuthRequest command) {
    if (!command.matches(Resources.s(""))) {
      conversation.setStatus(Resources.s("") + command.getError());
    } else {
      // The legacy address is added before the account address.
      if (conversation.session.getProtocolVersion() >= 16) {
        conversation.addContact(conversation.session.getLegacyAddress());
      }
      conversation.addContact(conversation.account.getAddress());
    }
  }
}
