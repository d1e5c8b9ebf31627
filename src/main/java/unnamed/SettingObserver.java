package unnamed;

/**
 * Observes setting changes.
 */
final class SettingObserver extends ChangeObserver {

    /** The parent application context. */
    private AppContext owner;

    /**
     * Constructs a new setting observer for the given application context.
     *
     * @param owner the parent application context
     */
    SettingObserver(AppContext owner) {
        this.owner = owner;
    }

    /**
     * Called when a setting has been changed. If connected and the setting
     * is off, sends a request without a payload.
     *
     * @param settingName the name of the changed setting
     */
    @Override
    public final void onChanged(String settingName) {
        if (owner.isConnected()) {
            if (!owner.preferences.getBoolean(settingName))
                owner.getRequestSender().send(owner.connection.getState().id, null);
        }
    }
}
