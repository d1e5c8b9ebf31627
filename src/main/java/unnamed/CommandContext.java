/*
 * Operations a command needs from its session: sending, connection state, disconnecting and the
 * stream writer.
 */
package unnamed;

public interface CommandContext {

    Session getSession();

    void send(CountedTarget message);

    boolean isConnected();

    void disconnect();

    StreamWriter getWriter();
}
