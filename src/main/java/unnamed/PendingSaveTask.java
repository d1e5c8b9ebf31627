package unnamed;

public final class PendingSaveTask
        extends BaseTask {

    public PendingSaveTask(AppContext appcontext) {
        super(StringResources.translate(""), appcontext);
        setTaskType(15);
    }

    @Override
    public final void persistPending() {
        PendingChange pendingchange = PendingChange.load(AppSession.getState());
        if (pendingchange.hasChanges()) {
            AppSession.getStorage().apply(pendingchange);
            AppSession.save();
        }
    }
}
