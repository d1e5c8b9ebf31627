package im.mercury.android.msn.contactlist;

import unnamed.AppContext;

/**
 * Runs the account's refresh in the background (contacts, groups and the own details).
 */
final class AccountRefreshCallback implements Runnable {

  private final AppContext account;

  AccountRefreshCallback(AppContext account) {
    this.account = account;
  }

  @Override
  public final void run() {
    account.getRefreshTask().run();
  }
}
