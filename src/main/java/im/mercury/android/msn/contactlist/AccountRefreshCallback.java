/*
 * Runnable that, when run, runs the account's refresh task directly on the calling thread.
 */
package im.mercury.android.msn.contactlist;

import unnamed.AppContext;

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
