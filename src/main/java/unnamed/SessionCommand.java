package unnamed;

/** A command sent in a session; the session may be null. */
public abstract class SessionCommand {

    protected final Session session;

    protected SessionCommand(Session session) {
        this.session = session;
    }
}
