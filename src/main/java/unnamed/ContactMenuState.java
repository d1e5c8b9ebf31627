package unnamed;

/**
 * What a contact menu is shown for: the account, its status now, and the contact pressed.
 */
public final class ContactMenuState {

  final AppContext account;
  final ResourceNode contact;

  public ContactMenuState(AppContext account, ResourceNode contact) {
    this.account = account;
    this.contact = contact;
  }

  /** The account's status now. */
  public final MenuItem2 current() {
    return account.getSession().getCurrentStatus();
  }
}
