package unnamed;

/**
 * What the connection asks of the handler of a session's commands: the
 * login, the commands, replies and payloads the server sends, and the
 * changes of the own name, status and picture.
 */
public interface AuthProcessor {

    void dispose();

    void sendLogin();

    boolean handleCommand(AuthRequest msg);

    boolean handleDisplay(AuthRequest msg, String data);

    boolean handleRequest(AuthRequest msg, Envelope env);

    boolean handleAction(AuthRequest msg, MessageDetails msgData);

    void release();

    void stop();

    void setNick(String nick, boolean force);

    void updateStatus(String status, String message);

    void onStateChanged(MenuItem2 selection);

    void setAvatar(byte[] data);

    /** The group of commands the handler answers. */
    CommandGroup getProtocolType();

    /** The kind of commands the handler syncs. */
    CommandType getSyncType();

    /** The account signed in: the handler marks the session signed in and sends the initial state. */
    void sendInitialState();
}
