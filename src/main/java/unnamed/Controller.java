package unnamed;

/**
 * A change to an account that waits to be stored (OwnerDispatchTask stores it
 * once the account is ready).
 */
final class Controller {

    final AppContext manager;
    final PendingChange pending;

    Controller(AppContext manager, PendingChange pending) {
        this.manager = manager;
        this.pending = pending;
    }
}
