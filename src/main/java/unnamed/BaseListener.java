package unnamed;

/**
 * The common type of the listeners that follow a session.
 */
public interface BaseListener {
}
