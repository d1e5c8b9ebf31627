package unnamed;

public final class PendingSaveTask
        extends AccountTask {

    public PendingSaveTask(AppContext appcontext) {
        super(StringResources.translate(""), appcontext);
        setTaskType(15);
    }

    @Override
    public final void persistPending() {
        PendingChange pendingchange = PendingChange.load(this.account.getPendingChanges());
        if (pendingchange.hasChanges()) {
            this.account.getStore().save(pendingchange);
        }
    }
}
