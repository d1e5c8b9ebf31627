package unnamed;

/**
 * Sends the session's state element again when one of the session's
 * properties changes.
 */
final class SessionPropertyListener implements PropertyListener {

    private final SessionHandler handler;

    SessionPropertyListener(SessionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onPropertyChanged(String name) {
        this.handler.refreshProperties();
    }
}
