/*
 * A raw ArrayList subclass that adds no behaviour to the list.
 */
package im.mercury.android.msn.contactlist;

import java.util.ArrayList;

final class BlockedAccountList extends ArrayList {

  BlockedAccountList() {
    super();
  }
}
