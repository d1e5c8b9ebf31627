package unnamed;

/**
 * The connection of a session to the server as the command handlers see it:
 * they send messages on it and ask whether it is still up.
 */
public interface CommandContext {

    Session getSession();

    void send(CountedTarget message);

    boolean isConnected();

    void disconnect();

    StreamWriter getWriter();
}
