package im.mercury.android.msn.contactlist;

import java.util.ArrayList;

/**
 * The encoded lower-case ids of the accounts that never get ads.
 * The first commit names none, so the list is empty.
 */
final class BlockedAccountList extends ArrayList {

  BlockedAccountList() {
    super();
  }
}
