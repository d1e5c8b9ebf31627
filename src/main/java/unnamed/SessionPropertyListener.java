package unnamed;

/**
 * Makes the session handler reload all of its properties whenever any property changes.
 */
final class SessionPropertyListener implements PropertyListener {

    private final SessionHandler handler;

    SessionPropertyListener(SessionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onPropertyChanged(String name) {
        // The changed name is ignored, so every change triggers a full refresh.
        this.handler.refreshProperties();
    }
}
