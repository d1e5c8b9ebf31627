/*
 * Pairs an account context with a pending change so the two travel together.
 */
package unnamed;

final class Controller {

    final AppContext manager;
    final PendingChange pending;

    Controller(AppContext manager, PendingChange pending) {
        this.manager = manager;
        this.pending = pending;
    }
}
