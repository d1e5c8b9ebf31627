/*
 * Timed handler for one invitation. It reports success as INVITE_SENT or failure as INVITE_FAILED
 * for the stored participant and contact; an elapsed time and a timeout both count as failure.
 */
package unnamed;

/** Handles the response to an invitation. */
final class InviteResponseHandler extends TimeoutTimer {

  private ItemSpec  conversation;

  /** Retains the participant who was invited. */
  private ContactEntry participant;
  private ResourceNode contact;

  InviteResponseHandler(ItemSpec conversation, ContactEntry participant, ResourceNode contact) {
    super();
    this.conversation = conversation;
    this.participant = participant;
    this.contact = contact;
  }

  @Override public final void onEvent(AuthRequest command) {
    // A null command is only logged, so no frame is fired and listeners get no result from this
    // path.
    if (command == null) {
      System.err.println(Resources.s("") + participant);
    }
    else if (command.matches(Resources.s(""))) {
      conversation.fireWithArg(contact, FrameType.INVITE_FAILED, participant, Resources.s(""));
    }
    else if (command.matches(Resources.s(""))) {
      conversation.fire(contact, FrameType.INVITE_SENT, participant);
    }
    else {
      System.err.println(Resources.s("") + command);
    }
  }

  @Override public final void onElapsed(long time) {
    conversation.fireWithArg(contact, FrameType.INVITE_FAILED, participant, Resources.s(""));
  }

  @Override public final void onTimeout() {
    conversation.fireWithArg(contact, FrameType.INVITE_FAILED, participant, Resources.s(""));
  }
}
