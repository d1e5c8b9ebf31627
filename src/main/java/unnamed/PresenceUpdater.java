/*
 * Pushes the session's nick and its configured status to the session handler, or IDLE instead of
 * the status when an idle time is given; nothing happens while the session has no handler.
 */
package unnamed;

public final class PresenceUpdater {

    private final Session session;

    public PresenceUpdater(Session session) {
        this.session = session;
    }

    /**
     * True only while update runs, so other threads can tell that a push is in progress; the
     * finally block clears it even if the handler throws.
     */
    private volatile boolean busy;

    public final boolean isBusy() {
        return this.busy;
    }

    public final void update() {
        SessionHandler handler = this.session.getHandler();
        if (handler != null) {
            this.busy = true;
            try {
                handler.setNick(this.session.getNick(), true);
                handler.onStateChanged(this.session.getSettings().getStatus());
            } finally {
                this.busy = false;
            }
        }
    }

    /**
     * Any value of zero or more counts as idle, so 0 already sends IDLE; a negative value restores
     * the configured status.
     */
    public final void updateIdle(int idleSeconds) {
        SessionHandler handler = this.session.getHandler();
        if (handler != null) {
            handler.onStateChanged(idleSeconds >= 0 ? PresenceStatus.IDLE : this.session.getSettings().getStatus());
        }
    }
}
