/*
 * Routes session, contact and frame callbacks into the Host held in target. Session transitions
 * flush stores, refresh contacts and groups, save the backup or update the network thread. Contact
 * changes re-render single contacts, and contact-detail frames either mark a contact dirty or hand
 * the request envelope to the contact store. handleEvent is a final empty method, so server
 * request and reply pairs have no effect here.
 */
package unnamed;

/** This listener updates the host whenever the state of the service, a contact or a frame changes. */
public abstract class ChatStateListener implements FrameListener, StateChangeListener, RequestListener, EventHandler {

  /**
   * The one host that every callback writes to; it is set only in the constructor.
   */
  private Host target;

  public ChatStateListener(Host target) {
    this.target = target;
  }

  @Override public final void handleEvent(ServerRequest eventType, ServerReply args) {
  }

  @Override public void onEvent(TransportKind eventType, Object source, Object payload) {
    // Contacts and messages are flushed on every event type before dispatch, and a flush failure
    // is only reported, so the event-specific steps below still run.
    try {
      target.getContacts().flush();
      target.getMessages().flush();
    } catch (Exception e) {
      ErrorReporter.report(Resources.s(""), e);
    }

    if (eventType == TransportKind.SIGNED_IN) {
      // Each signed-in step re-checks isSignedIn, so if the session drops during one refresh the
      // later steps are skipped.
      if (target.isSignedIn()) {
        target.refreshContacts();
      }

      if (target.isSignedIn()) {
        target.refreshGroups();
      }

      if (target.isSignedIn()) {
        // A backup failure is reported here so it cannot escape onEvent.
        try {
          target.getBackup().saveWithRetry();
        } catch (Exception e) {
          ErrorReporter.report(Resources.s(""), e);
        }
      }
    }

    if (eventType == TransportKind.SIGNED_OUT) {
      target.onSignedOut();
    }

    if (eventType == TransportKind.CONNECTION_LOST) {
      target.onConnectionLost();
    }

    // Pass the new network state on to the network thread
    if (eventType == TransportKind.NETWORK_CHANGED) {
      // For NETWORK_CHANGED the source argument must be a NetworkState, or this cast throws
      // ClassCastException.
      NetworkState newState = (NetworkState) source;
      target.getNetworkThread().apply(newState);
    }

    if (eventType == TransportKind.NETWORK_DOWN) {
      target.getNetworkThread().reset();
    }
  }

  @Override public void onContactEvent(ResourceNode contact, ItemKind eventType, Object value, Object extra) {
    if (eventType == ItemKind.CONTACT_UPDATED) {
      Logger.info(Resources.s("") + contact);
    }

    // Refresh the contact when contact came online/went offline (the session tells it as STATUS), was added or renamed
    if (eventType == ItemKind.CONTACT_ONLINE || eventType == ItemKind.CONTACT_OFFLINE || eventType == ItemKind.STATUS || eventType == ItemKind.ADDED || eventType == ItemKind.NAME) {
      target.refreshContact(contact);
    }
  }

  @Override public final void onFrame(String operation, ResourceNode serviceOwner, FrameType eventType, Object result, Object extra) {
    if (eventType == FrameType.CONTACT_STATUS || eventType == FrameType.CONTACT_NAME || eventType == FrameType.CONTACT_PHOTO || eventType == FrameType.CONTACT_PERSONAL || eventType == FrameType.CONTACT_MOOD || eventType == FrameType.CONTACT_LIST || eventType == FrameType.CONTACT_GROUP || eventType == FrameType.LAST_ACTIVE || eventType == FrameType.LAST_IDLE || eventType == FrameType.CONTACT_CAPABILITY || eventType == FrameType.CONTACT_ENDPOINT || eventType == FrameType.CONTACT_SETTINGS) {
      // With no operation the owner is always marked dirty. Otherwise it is marked only when the
      // contacts store reports the operation as not up to date for a key built from the frame
      // type.
      if (operation == null) {
        target.getContacts().markDirty(serviceOwner); // No operation given, so mark as dirty
      }
      else if (!target.getContacts().isUpToDate(operation, Resources.s("") + eventType)) {
        target.getContacts().markDirty(serviceOwner);
      }
    }

    // Refresh the members of the group
    if (eventType == FrameType.GROUP_MEMBERS) {
      // The operation string is used as the item key; an unknown group refreshes nothing.
      ItemSpec group = target.getItems().findItem(operation);
      if (group != null) {
        // Unchecked cast, so every group member must be a ResourceNode.
        for (ResourceNode contact : (Iterable<ResourceNode>) group.getMembers()) {
          target.refreshContact(contact);
        }
      }
    }

    if (eventType == FrameType.LAST_ACTIVE) {
      // Stores the current wall-clock time as the owner's last activity.
      serviceOwner.lastSeen = System.currentTimeMillis();
    }
    if (eventType == FrameType.LAST_IDLE) {
      System.currentTimeMillis();
    }
  }

  @Override public final void onRequestEvent(RequestEnvelope remote, ResourceNode from, FrameType eventType, Object result) {
    // The same contact-detail frame types as in onFrame, but here the whole envelope is applied
    // instead of marking the contact dirty.
    if (eventType == FrameType.CONTACT_STATUS || eventType == FrameType.CONTACT_NAME || eventType == FrameType.CONTACT_PHOTO || eventType == FrameType.CONTACT_PERSONAL || eventType == FrameType.LAST_ACTIVE || eventType == FrameType.LAST_IDLE || eventType == FrameType.CONTACT_MOOD || eventType == FrameType.CONTACT_LIST || eventType == FrameType.CONTACT_GROUP || eventType == FrameType.CONTACT_CAPABILITY || eventType == FrameType.CONTACT_ENDPOINT || eventType == FrameType.CONTACT_SETTINGS) {
      target.getContacts().applyEvent(remote);
    }

    // from may be null here, so it is checked before lastSeen is written.
    if (eventType == FrameType.LAST_ACTIVE && from != null) {
      from.lastSeen = System.currentTimeMillis();
    }
    if (eventType == FrameType.LAST_IDLE && from != null) {
      System.currentTimeMillis();
    }
  }

}
