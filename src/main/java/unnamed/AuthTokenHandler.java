package unnamed;

import java.io.IOException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The handler of a session's login: it answers the server's challenge with
 * the token made from the account's password (HMAC-SHA1 of the challenge,
 * Base64), and when the login reply (ReplyListener) accepts it, marks the
 * session signed in and sends the initial state. It also offers the session
 * and the connection under the names the message handlers use.
 */
public abstract class AuthTokenHandler extends BaseSessionHandler implements SyncHandler {

    /** The session, as the message handlers name it. */
    protected final Session pathResolver;
    /** The session, as the records of the message handlers name it. */
    protected final Session store;
    /** The connection, as the message handlers name it. */
    protected final CommandContext platform;
    /** Where the own data (the picture) is kept when the settings ask for it. */
    protected final DataCache dataCache;

    public AuthTokenHandler(CommandContext context) {
        super(context);
        this.pathResolver = this.session;
        this.store = this.session;
        this.platform = this.connection;
        this.dataCache = new DataCache(this.session);
    }

    /** The session's stored state is in step with the server (the contacts were read). */
    @Override
    public final boolean isReady() {
        return this.session != null && this.session.isLoaded();
    }

    @Override
    public final void process() {
        this.stop();
    }

    protected final boolean isActive() {
        return this.isSessionActive();
    }

    protected final boolean isSessionOpen() {
        return this.isAuthenticated();
    }

    /** The token that answers the challenge (the last argument of the server's line). */
    @Override
    public String buildResponse(AuthRequest msg) throws IOException {
        String challenge = msg.getToken(msg.size() - 1);
        String password = this.session.getSettings().getPassword();
        if (challenge == null || password == null) {
            throw new IOException("no challenge or no password");
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(ByteStrings2.getBytes(password), "HmacSHA1"));
            // the app's Base64 writes with a hidden charset name; the platform's encoder is used
            return android.util.Base64.encodeToString(mac.doFinal(ByteStrings2.getBytes(challenge)), android.util.Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void sendInitialState() {
        if (this.session == null) {
            return;
        }
        this.session.setLoggedIn(true);
        this.session.getEventDispatcher().dispatchState(TransportKind.SIGNED_IN);
        this.session.startContactSync();
        this.session.getSelf().setState(this.session.getSettings().getStatus());
        if (this instanceof MessageHandler) {
            // the message handler publishes its state through the status updater the status request starts
            ((MessageHandler) this).sendStatusRequest();
        } else {
            this.onStateChanged(this.session.getSelf().getState());
        }
    }

    /** A new session id of the server; the base handler keeps none. */
    public void setSessionId(String sessionId, boolean noReconnect) {
    }

    /** New values of the login; the base handler keeps none. */
    public void setAuthInfo(String password, String authHash) {
    }

    /** Data of the own node (its picture) came in. */
    public void onDataReceived(byte[] data) {
        this.session.getSelf().setData(data);
    }
}
