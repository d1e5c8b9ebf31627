package unnamed;

/**
 * A listener of an account's events that keeps something of its conversations.
 */
public interface SessionListener2 extends EventHandler {
}
