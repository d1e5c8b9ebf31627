package im.mercury.android.msn.contactlist;

import unnamed.AppContext;

/**
 * The screen a contact menu is shown on: it knows the account it shows.
 */
public interface ContactListHost {
  AppContext getAccount();
}
