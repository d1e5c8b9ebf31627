/*
 * Holds an account and a contact for a menu; current reads the session's status afresh on each
 * call.
 */
package unnamed;

public final class ContactMenuState {

  final AppContext account;
  final ResourceNode contact;

  public ContactMenuState(AppContext account, ResourceNode contact) {
    this.account = account;
    this.contact = contact;
  }

  public final PresenceStatus current() {
    return account.getSession().getCurrentStatus();
  }
}
