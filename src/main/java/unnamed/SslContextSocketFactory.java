package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL socket factory that passes every call on to a factory taken from an SSLContext it creates
 * itself. The static accessor creates one shared instance on first use and returns it from then
 * on.
 */
public final class SslContextSocketFactory extends SSLSocketFactory
{
    /**
     * Stays null if setting up the context threw, because those exceptions are only printed.
     */
    private SSLSocketFactory delegate;
    private static SslContextSocketFactory instance;
    
    public SslContextSocketFactory() {
        try {
            // The protocol name comes from a translated resource.
            final SSLContext context = SSLContext.getInstance(StringResources.translate(""));
            final SecureRandom secureRandom = new SecureRandom();
            // Null key managers and trust managers make the context use the platform defaults,
            // with a fresh SecureRandom.
            context.init(null, null, secureRandom);
            this.delegate = context.getSocketFactory();
        }
        catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        catch (KeyManagementException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static SocketFactory getDefault() {
        if (SslContextSocketFactory.instance == null) {
            SslContextSocketFactory.instance = new SslContextSocketFactory();
        }
        return SslContextSocketFactory.instance;
    }
    
    @Override
    public final Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException {
        return this.delegate.createSocket(socket, host, port, autoClose);
    }
    
    @Override
    public final String[] getDefaultCipherSuites() {
        // Hands back the delegate's supported suites here as well.
        return this.delegate.getSupportedCipherSuites();
    }
    
    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }
    
    @Override
    public final Socket createSocket() throws IOException {
        return this.delegate.createSocket();
    }
    
    @Override
    public final Socket createSocket(final String host, final int port) throws IOException {
        return this.delegate.createSocket(host, port);
    }
    
    @Override
    public final Socket createSocket(final String host, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        return this.delegate.createSocket(host, port, localAddress, localPort);
    }
    
    @Override
    public final Socket createSocket(final InetAddress address, final int port) throws IOException {
        return this.delegate.createSocket(address, port);
    }
    
    @Override
    public final Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        return this.delegate.createSocket(address, port, localAddress, localPort);
    }
}
