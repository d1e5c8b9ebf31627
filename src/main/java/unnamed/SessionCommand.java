/*
 * Base for commands bound to one session, which subclasses reach through the protected field.
 */
package unnamed;

public abstract class SessionCommand {

    protected final Session session;

    protected SessionCommand(Session session) {
        this.session = session;
    }
}
