/*
 * Holds one SyncArrayList of ResourceNode entries, the list that ContactController clears and
 * refills.
 */
package im.mercury.android.msn.contactlist;

import unnamed.ResourceNode;
import unnamed.SyncArrayList;

public final class ContactModel {

  private final SyncArrayList source = new SyncArrayList(ResourceNode.class);

  public final SyncArrayList getSource() {
    return source;
  }
}
