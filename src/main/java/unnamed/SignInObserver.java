package unnamed;

/**
 * Observes changes for the signed-in account.
 */
final class SignInObserver extends ChangeObserver {

    /** The parent application context. */
    private AppContext owner;

    /**
     * Constructs a new observer for the given application context.
     *
     * @param owner the parent application context
     */
    SignInObserver(AppContext owner) {
        this.owner = owner;
    }

    /**
     * Logs the account's name option and, if connected, updates the presence.
     *
     * @param settingName the name of the changed setting
     */
    @Override
    public final void onChanged(String settingName) {
        AppLogger.accountLog.debug(StringResources.translate("") + this.owner.getAccountSettings().nameOption.getValue());
        if (this.owner.isConnected()) {
            this.owner.getPresence().update();
        }
    }
}
