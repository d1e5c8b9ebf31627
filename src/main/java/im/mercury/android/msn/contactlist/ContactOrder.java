/*
 * Comparator of contacts by path, ignoring case; with sort order 1, offline contacts go after all
 * others.
 */
package im.mercury.android.msn.contactlist;

import java.util.Comparator;

import unnamed.PresenceStatus;
import unnamed.ResourceNode;

final class ContactOrder implements Comparator {

  private final int sortOrder;

  ContactOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  @Override
  public final int compare(Object first, Object second) {
    ResourceNode a = (ResourceNode) first;
    ResourceNode b = (ResourceNode) second;
    if (sortOrder == 1) {
      boolean offlineA = a.getState() == PresenceStatus.OFFLINE;
      boolean offlineB = b.getState() == PresenceStatus.OFFLINE;
      // Example: with order 1, A offline and B online returns 1, so B comes first; when both share
      // a state the path decides.
      if (offlineA != offlineB)
        return offlineA ? 1 : -1;
    }
    // String.valueOf turns a null path into the text "null", so null paths sort as that text
    // instead of throwing.
    return String.valueOf(a.getPath()).compareToIgnoreCase(String.valueOf(b.getPath()));
  }
}
