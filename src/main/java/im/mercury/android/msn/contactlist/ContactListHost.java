/*
 * Interface for any object able to supply its current account.
 */
package im.mercury.android.msn.contactlist;

import unnamed.AppContext;

public interface ContactListHost {
  AppContext getAccount();
}
