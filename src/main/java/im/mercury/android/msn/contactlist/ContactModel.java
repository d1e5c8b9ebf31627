package im.mercury.android.msn.contactlist;

import unnamed.ResourceNode;
import unnamed.SyncArrayList;

/**
 * The rows of one account's contact list: the contacts the list shows, in order.
 */
public final class ContactModel {

  private final SyncArrayList source = new SyncArrayList(ResourceNode.class);

  public final SyncArrayList getSource() {
    return source;
  }
}
