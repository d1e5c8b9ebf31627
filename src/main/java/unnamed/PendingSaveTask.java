/*
 * An account task of type 15 that loads the account's pending changes and saves them to its store
 * only when there are changes.
 */
package unnamed;

public final class PendingSaveTask
        extends AccountTask {

    public PendingSaveTask(AppContext account) {
        super(StringResources.translate(""), account);
        setTaskType(15);
    }

    @Override
    public final void persistPending() {
        PendingChange change = PendingChange.load(this.account.getPendingChanges());
        if (change.hasChanges()) {
            this.account.getStore().save(change);
        }
    }
}
