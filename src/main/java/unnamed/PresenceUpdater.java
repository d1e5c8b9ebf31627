package unnamed;

/**
 * Sends the own name and status of a signed-in account again when its
 * settings change, and the idle status while the user is away.
 */
public final class PresenceUpdater {

    private final Session session;

    public PresenceUpdater(Session session) {
        this.session = session;
    }

    private volatile boolean busy;

    /** Whether an update is being sent. */
    public final boolean isBusy() {
        return this.busy;
    }

    /** Sends the name and status the account's settings hold. */
    public final void update() {
        SessionHandler handler = this.session.getHandler();
        if (handler != null) {
            this.busy = true;
            try {
                handler.setNick(this.session.getNick(), true);
                handler.onStateChanged(this.session.getSelf().getState());
            } finally {
                this.busy = false;
            }
        }
    }

    /** Sends IDLE while the user is idle (seconds >= 0), the chosen status again when not (-1). */
    public final void updateIdle(int idleSeconds) {
        SessionHandler handler = this.session.getHandler();
        if (handler != null) {
            handler.onStateChanged(idleSeconds >= 0 ? MenuItem2.IDLE : this.session.getSettings().getStatus());
        }
    }
}
