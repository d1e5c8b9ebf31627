/*
 * The calls a protocol session handler offers: login, handlers for incoming commands, display
 * data, requests and actions, status, nick and avatar updates, and teardown through dispose,
 * release and stop.
 */
package unnamed;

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

    void onStateChanged(PresenceStatus selection);

    void setAvatar(byte[] data);

    CommandGroup getProtocolType();

    CommandType getSyncType();

    void sendInitialState();
}
