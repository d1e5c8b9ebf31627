/*
 * Base session handler for authenticated protocols. It answers the server's challenge with an HMAC
 * of the stored password, marks the session signed in, and publishes the initial presence. The
 * constructor aliases the inherited session and connection into the named fields, so they all
 * refer to the same objects.
 */
package unnamed;

import java.io.IOException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class AuthTokenHandler extends BaseSessionHandler implements SyncHandler {

    protected final Session pathResolver;
    protected final Session store;
    protected final CommandContext platform;
    protected final DataCache dataCache;

    public AuthTokenHandler(CommandContext context) {
        super(context);
        this.pathResolver = this.session;
        this.store = this.session;
        this.platform = this.connection;
        // The cache is bound to the same session the handler was built with.
        this.dataCache = new DataCache(this.session);
    }

    @Override
    public final boolean isReady() {
        // Ready only once the session exists and reports its data loaded.
        return this.session != null && this.session.isLoaded();
    }

    @Override
    public final void process() {
        // Processing this handler stops it.
        this.stop();
    }

    protected final boolean isActive() {
        return this.isSessionActive();
    }

    protected final boolean isSessionOpen() {
        return this.isAuthenticated();
    }

    @Override
    public String buildResponse(AuthRequest msg) throws IOException {
        // The challenge is the last token of the request.
        String challenge = msg.getToken(msg.size() - 1);
        String password = this.session.getSettings().getPassword();
        if (challenge == null || password == null) {
            throw new IOException("no challenge or no password");
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The password's UTF-8 bytes are the HMAC-SHA1 key, and the challenge's UTF-8 bytes
            // are the signed message.
            mac.init(new SecretKeySpec(Utf8Strings.getBytes(password), "HmacSHA1"));
            // the app's Base64 writes with a hidden charset name; the platform's encoder is used
            return android.util.Base64.encodeToString(mac.doFinal(Utf8Strings.getBytes(challenge)), android.util.Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            // Missing algorithm or key errors surface to callers as IOException, the same type as
            // a missing challenge or password.
            throw new IOException(e);
        }
    }

    @Override
    public void sendInitialState() {
        if (this.session == null) {
            return;
        }
        // The order matters: the session is marked logged in and SIGNED_IN is dispatched before
        // the contact sync starts and before any presence goes out.
        this.session.setLoggedIn(true);
        this.session.getEventDispatcher().dispatchState(TransportKind.SIGNED_IN);
        this.session.startContactSync();
        // The own node takes the status saved in settings before that status is published below.
        this.session.getSelf().setState(this.session.getSettings().getStatus());
        if (this instanceof MessageHandler) {
            // the message handler publishes its state through the status updater the status request starts
            ((MessageHandler) this).sendStatusRequest();
        } else {
            this.onStateChanged(this.session.getSelf().getState());
        }
    }

    /**
     * Does nothing here; subclasses that use a session id override it.
     */
    public void setSessionId(String sessionId, boolean noReconnect) {
    }

    /**
     * Does nothing here; subclasses that need password or hash data override it.
     */
    public void setAuthInfo(String password, String authHash) {
    }

    public void onDataReceived(byte[] data) {
        // Received data is stored on the session's own node.
        this.session.getSelf().setData(data);
    }
}
